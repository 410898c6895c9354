/*
 * Handles the reply to accepting a user's invitation, with a toast on success. Success and failure
 * both set the message's finish flag to 1, save it through SystemMsgService and go back. Only the
 * toast tells the user the two outcomes apart.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.ToastUtils;

class SystemMessageFriendAcceptWithFailCallback extends SimpleCallback<JSONObject>
{

    final SystemMessageFriendInfo systemMessageFriendInfo;

    SystemMessageFriendAcceptWithFailCallback(SystemMessageFriendInfo systemMessageFriendInfo)
    {
        this.systemMessageFriendInfo = systemMessageFriendInfo;
    }

    @Override
    public void onSuccess(JSONObject object)
    {
        ToastUtils.showToast(R.string.air_health_system_message_friend_accept_success);
        systemMessageFriendInfo.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(systemMessageFriendInfo.msg);
        // 回退
        systemMessageFriendInfo.goBack();
    }

    @Override
    public void onFailure(Object... object)
    {
        // The failure path repeats the success steps without the toast, so the message is treated
        // as handled even when the request failed.
        systemMessageFriendInfo.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(systemMessageFriendInfo.msg);
        // 回退
        systemMessageFriendInfo.goBack();
    }
}
