/*
 * Handles the reply to accepting a user's invitation, with no toast on either path. On success and
 * on failure alike, it sets the message's finish flag to 1, saves it through SystemMsgService and
 * goes back. The outcome of the request is therefore not shown to the user from here.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;

/**
 * 接受用户邀请回调
 */
class SystemMessageFriendAcceptAnyCallback extends SimpleCallback<JSONObject>
{

    final SystemMessageFriendInfo systemMessageFriendInfo;

    SystemMessageFriendAcceptAnyCallback(SystemMessageFriendInfo systemMessageFriendInfo)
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

    @Override
    public void onFailure(Object... object)
    {
        systemMessageFriendInfo.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(systemMessageFriendInfo.msg);
        // 回退
        systemMessageFriendInfo.goBack();
    }
}
