/*
 * After a successful refusal, shows the refused toast, sets the fragment message's finish-operate
 * flag to 1, saves the message through SystemMsgService and leaves the page. Only onSuccess is
 * overridden here.
 */
package com.yolanda.cs10.user.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.ToastUtils;

class FriendRefuseCallback extends SimpleCallback<JSONObject>
{
    final RemoteFamilyOrFriendInfoFragment fragment;

    FriendRefuseCallback(RemoteFamilyOrFriendInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject)
    {
        ToastUtils.showToast(R.string.air_health_system_message_friend_refuse_success);
        fragment.msg.setFinishOperateFlag(1);
        SystemMsgService.saveOrUpdateMsg(fragment.msg);
        fragment.goBack();
    }
}
