/*
 * Turns a server reply about joining a circle into the circle's join request text and permission
 * list, then opens the add-circle page. The passed circle is changed in place and handed on.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.UserPermission;

import java.util.ArrayList;

class CircleAddPermissionCallback extends SimpleCallback<JSONObject> {
    final CircleListFragment fragment;
    final Circle circle;

    CircleAddPermissionCallback(CircleListFragment fragment1, Circle circle1) {
        super();
        fragment = fragment1;
        circle = circle1;
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        circle.addRequest = jsonobject.getString("premise_content");
        JSONArray jsonarray = jsonobject.getJSONArray("user_purview");
        // The list is presized to the reply's entry count and replaced on every success,
        // discarding earlier permissions.
        circle.permissions = new ArrayList(jsonarray.size());
        for (int i = 0; i < jsonarray.size(); i++) {
            UserPermission userPermission = new UserPermission();
            JSONObject jsonobject1 = jsonarray.getJSONObject(i);
            userPermission.flag = jsonobject1.getString("flag");
            userPermission.mustCheck = jsonobject1.getInteger("value");
            userPermission.permissionString = jsonobject1.getString("name");
            // select_flag is read with getIntValue, so a missing flag counts as 0 and gets no
            // suffix.
            userPermission.setSelectFlag(jsonobject1.getIntValue("select_flag"));
            // Entries with select flag 1 get a fixed literal appended to their display name. Any
            // other value leaves the name as sent.
            if (userPermission.getSelectFlag() == 1) {
                userPermission.setPermissionString((new StringBuilder()).append(userPermission.getPermissionString()).append("(必选)").toString());
            }
            circle.permissions.add(userPermission);
        }

        fragment.turnTo((new CircleListClickAddFragment()).setCircle(circle));
    }
}
