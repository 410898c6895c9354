/*
 * Handles the reply to accepting a circle invitation shown in a system message. Success shows an
 * accepted toast. Success and failure both set the message's finish flag to 1, store it through
 * SystemMsgService and go back, so the message is marked done even when the server call failed.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 接受俱乐部邀请回调
 */
class SystemMessageCircleAcceptCallback extends SimpleCallback
{
    final SystemMessageCircleOrExpertInfoFragment systemMessageCircleFragment;

    SystemMessageCircleAcceptCallback(SystemMessageCircleOrExpertInfoFragment systemMessageCircleFragment)
    {
        this.systemMessageCircleFragment = systemMessageCircleFragment;
    }


    @Override
    public void onSuccess(Object object)
    {
        ToastUtils.showToast(R.string.air_health_system_message_friend_accept_success);
        systemMessageCircleFragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(systemMessageCircleFragment.msg);
        // 回退
        systemMessageCircleFragment.goBack();
    }

    @Override
    public void onFailure(Object... object)
    {
        // The flag is set before the save so the stored message carries it, and goBack comes only
        // after storage.
        systemMessageCircleFragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(systemMessageCircleFragment.msg);
        // 回退
        systemMessageCircleFragment.goBack();
    }
}
