/*
 * Accepts a successful response with no effect. The stored fragment is never read, so the page
 * stays as it is.
 */
package com.yolanda.cs10.user.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;

class RemoteInfoNoopCallback extends SimpleCallback<JSONObject>
{
    final RemoteFamilyOrFriendInfoFragment fragment;

    RemoteInfoNoopCallback(RemoteFamilyOrFriendInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject jsonObject)
    {
        // noop
    }
}
