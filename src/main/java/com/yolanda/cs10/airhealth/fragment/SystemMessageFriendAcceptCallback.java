/*
 * Handles the reply to accepting a user's invitation. On success it sets the message's finish flag
 * to 1, saves it and goes back, without a toast. No failure handler is overridden, so a failed
 * request leaves the message as it was here.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;

/**
 * 接受用户邀请回调
 */
class SystemMessageFriendAcceptCallback extends SimpleCallback<JSONObject>
{

    final SystemMessageFriendInfo systemMessageFriendInfo;

    SystemMessageFriendAcceptCallback(SystemMessageFriendInfo systemMessageFriendInfo)
    {
        this.systemMessageFriendInfo = systemMessageFriendInfo;
    }

    @Override
    public void onSuccess(JSONObject object)
    {
        systemMessageFriendInfo.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(systemMessageFriendInfo.msg);
        // 回退
        systemMessageFriendInfo.goBack();
    }
}
