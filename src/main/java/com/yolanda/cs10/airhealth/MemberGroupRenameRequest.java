/*
 * Applies a new name to a member group locally once the server accepts the rename, then returns
 * the group to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MemberGroup;

final class MemberGroupRenameRequest extends Http {
    final MemberGroup group;
    final String name;
    final SimpleCallback callback;

    MemberGroupRenameRequest(ActivityHost host, MemberGroup group, String name, SimpleCallback callback) {
        super(host);
        this.group = group;
        this.name = name;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        // The name is set only here, so a request that never succeeds leaves the old name.
        group.setName(name);
        callback.onSuccess(group);
    }
}
