/*
 * Handles the reply to refusing an invitation from SelfDetailFragment. Success shows a refused
 * toast. Success and failure both set the message's finish flag to 1, save it through
 * SystemMsgService and go back, so a failed refusal still closes the message locally.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 拒绝客户端邀请回调
 */
class SelfDetailRefuseCallback extends SimpleCallback
{
    final SelfDetailFragment selfDetailFragment;

    SelfDetailRefuseCallback(SelfDetailFragment selfDetailFragment)
    {
        this.selfDetailFragment = selfDetailFragment;
    }

    @Override
    public void onSuccess(Object object)
    {
        ToastUtils.showToast(R.string.air_health_system_message_friend_refuse_success);
        selfDetailFragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(selfDetailFragment.msg);
        selfDetailFragment.goBack();
    }

    @Override
    public void onFailure(Object... object)
    {
        selfDetailFragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(selfDetailFragment.msg);
        selfDetailFragment.goBack();
    }
}
