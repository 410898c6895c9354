/*
 * Handles the reply to refusing a circle invitation from a system message. On success it shows a
 * refused toast, sets the message's finish flag to 1, saves it and goes back. No failure handler
 * is overridden, so a failed refusal leaves the message unchanged here.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 系统消息俱乐部拒绝按钮回调
 */
class SystemMessageCircleRefuseCallback extends SimpleCallback
{
    final SystemMessageCircleOrExpertInfoFragment systemMessageCircleFragment;

    SystemMessageCircleRefuseCallback(SystemMessageCircleOrExpertInfoFragment systemMessageCircleFragment)
    {
        this.systemMessageCircleFragment = systemMessageCircleFragment;
    }

    @Override
    public void onSuccess(Object object)
    {
        ToastUtils.showToast(R.string.air_health_system_message_friend_refuse_success);
        systemMessageCircleFragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(systemMessageCircleFragment.msg);
        // 回退
        systemMessageCircleFragment.goBack();
    }
}
