/*
 * Ends a system-message refusal from the circle detail screen. On success and on failure alike,
 * the message is flagged finished, saved through SystemMsgService, and the screen goes back.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 系统消息拒绝后回调
 */
class SystemMsgRefuseCallback extends SimpleCallback {
    final SelfCircleDetailFragment circleDetailFragment;

    SystemMsgRefuseCallback(SelfCircleDetailFragment selfCircleDetailFragment) {
        circleDetailFragment = selfCircleDetailFragment;
    }

    @Override
    public void onSuccess(Object result) {
        ToastUtils.showToast(R.string.air_health_system_message_friend_refuse_success);
        circleDetailFragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(circleDetailFragment.msg);
        circleDetailFragment.goBack();
    }

    @Override
    public void onFailure(Object... params) {
        // The failure path skips only the toast; the flag and save still run, so a failed refusal
        // is also stored as finished.
        circleDetailFragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(circleDetailFragment.msg);
        circleDetailFragment.goBack();
    }
}
