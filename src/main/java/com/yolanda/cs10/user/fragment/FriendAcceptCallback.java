/*
 * Handles the result of accepting a friend request tied to the fragment's system message. Success
 * and failure both set the message's finish-operate flag to 1, save it through SystemMsgService
 * and go back, so the message counts as handled either way. Only success shows the accepted toast.
 */
package com.yolanda.cs10.user.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.ToastUtils;

class FriendAcceptCallback extends SimpleCallback<JSONObject>
{
    final RemoteFamilyOrFriendInfoFragment fragment;

    FriendAcceptCallback(RemoteFamilyOrFriendInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Object args[])
    {
        fragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(fragment.msg);
        fragment.goBack();
    }

    @Override
    public void onSuccess(JSONObject jsonObject)
    {
        ToastUtils.showToast(R.string.air_health_system_message_friend_accept_success);
        fragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(fragment.msg);
        fragment.goBack();
    }
}
