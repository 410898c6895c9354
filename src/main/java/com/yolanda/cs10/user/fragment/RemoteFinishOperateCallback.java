/*
 * Sets the fragment's system message finish-operate flag to 1, saves it through SystemMsgService
 * and goes back. Both success and failure do this, so the message is closed whatever the request's
 * outcome, and no toast is shown in either case.
 */
package com.yolanda.cs10.user.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;

class RemoteFinishOperateCallback extends SimpleCallback<JSONObject>
{
    final RemoteFamilyOrFriendInfoFragment fragment;

    RemoteFinishOperateCallback(RemoteFamilyOrFriendInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject)
    {
        fragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(fragment.msg);
        fragment.goBack();
    }

    @Override
    public void onFailure(Object args[])
    {
        fragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(fragment.msg);
        fragment.goBack();
    }
}
