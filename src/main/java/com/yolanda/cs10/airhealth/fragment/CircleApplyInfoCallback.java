/*
 * Turns the join-requirements reply into the circle's request text and permission list, then opens
 * the join page for that circle.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.UserPermission;

import java.util.ArrayList;

class CircleApplyInfoCallback extends SimpleCallback<JSONObject> {

    final CircleDetailFragment owner;

    CircleApplyInfoCallback(CircleDetailFragment fragment){
        this.owner=fragment;
    }

    @Override
    public void onSuccess(JSONObject result) {
        owner.circle.addRequest = result.getString("premise_content");
        JSONArray pers = result.getJSONArray("user_purview");
        // Any earlier permission list is replaced by a new one sized to the reply, so repeated
        // loads do not accumulate entries.
        owner.circle.permissions = new ArrayList<UserPermission>(pers.size());
        for (int i = 0; i < pers.size(); i++) {
            UserPermission per = new UserPermission();
            JSONObject o = pers.getJSONObject(i);
            per.flag = o.getString("flag");
            per.mustCheck = o.getInteger("value");
            per.permissionString = o.getString("name");
            owner.circle.permissions.add(per);
        }
        // Navigation comes last, so the join page sees the filled fields.
        owner.turnTo(new CircleListClickAddFragment().setCircle(owner.circle));
    }
}
