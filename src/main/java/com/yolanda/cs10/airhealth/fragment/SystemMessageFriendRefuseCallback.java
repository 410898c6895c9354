/*
 * Handles the reply to refusing a user's invitation. On success it shows a refused toast, sets the
 * message's finish flag to 1, saves the message and goes back. No failure handler is overridden,
 * so a failed refusal does not mark the message here.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 拒绝用户邀请回调
 */
class SystemMessageFriendRefuseCallback extends SimpleCallback<JSONObject>
{

    final SystemMessageFriendInfo systemMessageFriendInfo;

    SystemMessageFriendRefuseCallback(SystemMessageFriendInfo systemMessageFriendInfo)
    {
        this.systemMessageFriendInfo = systemMessageFriendInfo;
    }

    @Override
    public void onSuccess(JSONObject object)
    {
        ToastUtils.showToast(R.string.air_health_system_message_friend_refuse_success);
        systemMessageFriendInfo.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(systemMessageFriendInfo.msg);
        // 回退
        systemMessageFriendInfo.goBack();
    }

}
