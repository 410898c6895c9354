/*
 * After a successful response, marks the fragment's system message with finish-operate flag 1,
 * saves it through SystemMsgService and goes back.
 */
package com.yolanda.cs10.user.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;

class RemoteOperateCallback extends SimpleCallback<JSONObject>
{
    final RemoteFamilyOrFriendInfoFragment fragment;

    RemoteOperateCallback(RemoteFamilyOrFriendInfoFragment fragment)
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
}
