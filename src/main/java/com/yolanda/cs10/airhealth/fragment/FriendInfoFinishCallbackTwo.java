/*
 * Performs the same success steps as FriendInfoFinishCallback: sets the message's finish flag to
 * 1, saves it through SystemMsgService, then goes back from the friend-info screen.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;

class FriendInfoFinishCallbackTwo extends SimpleCallback<JSONObject> {
    final SystemMessageFriendInfo friendInfo;

    FriendInfoFinishCallbackTwo(SystemMessageFriendInfo friendInfo) {
        this.friendInfo = friendInfo;
    }

    @Override
    public void onSuccess(JSONObject object) {
        // Failure is left to SimpleCallback's default, so the flag changes only on success.
        friendInfo.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(friendInfo.msg);
        friendInfo.goBack();
    }
}
