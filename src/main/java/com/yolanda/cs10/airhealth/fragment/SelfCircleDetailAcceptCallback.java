/*
 * Handles the reply to accepting an invitation from the circle detail screen. On success it shows
 * an accepted toast. On success and on failure it sets the fragment's message finish flag to 1,
 * saves the message through SystemMsgService and goes back, so the message is closed either way.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 接受客户端邀请回调
 */
class SelfCircleDetailAcceptCallback extends SimpleCallback
{
    final SelfCircleDetailFragment selfCircleDetailFragment;

    SelfCircleDetailAcceptCallback(SelfCircleDetailFragment selfCircleDetailFragment)
    {
        this.selfCircleDetailFragment = selfCircleDetailFragment;
    }

    @Override
    public void onSuccess(Object object)
    {
        ToastUtils.showToast(R.string.air_health_system_message_friend_accept_success);
        selfCircleDetailFragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(selfCircleDetailFragment.msg);
        selfCircleDetailFragment.goBack();
    }

    @Override
    public void onFailure(Object... object)
    {
        // Failure skips only the toast, so the invitation is treated as handled even when the
        // request failed.
        selfCircleDetailFragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(selfCircleDetailFragment.msg);
        selfCircleDetailFragment.goBack();
    }
}
