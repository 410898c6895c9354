/*
 * Parses a circle's join requirements and opens CircleListClickAddFragment with them.
 * premise_content becomes the circle's addRequest. Each entry of user_purview becomes a
 * UserPermission built from its flag, value, name and select_flag. The new list replaces any
 * earlier permissions on the circle.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.UserPermission;

import java.util.ArrayList;

/**
 * 获取圈子权限的回调
 */
class CirclePermissionCallback extends SimpleCallback<JSONObject> {
    final AirHealthSearchFragment searchFragment;
    final Circle circle;

    CirclePermissionCallback(AirHealthSearchFragment searchFragment, Circle circle) {
        this.searchFragment = searchFragment;
        this.circle = circle;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // 解析数据 转跳到添加的圈子的界面，传递圈子内容数据
        circle.addRequest = result.getString("premise_content");
        // user_purview must be present, because its size both sizes the new list and bounds the
        // loop.
        JSONArray array = result.getJSONArray("user_purview");
        JSONObject object;
        UserPermission permission;
        circle.permissions = new ArrayList<UserPermission>(array.size());
        for (int i = 0; i < array.size(); i++) {
            permission = new UserPermission();
            object = array.getJSONObject(i);
            permission.flag = object.getString("flag");
            permission.mustCheck = object.getInteger("value");
            permission.permissionString = object.getString("name");
            permission.setSelectFlag(object.getIntValue("select_flag"));
            // A select_flag of 1 marks a required permission and appends the required marker to
            // its name, so a name "A" becomes "A(必选)".
            if (permission.getSelectFlag() == 1) {
                // 必选
                permission.setPermissionString(permission.getPermissionString() + "(必选)");
            }
            circle.permissions.add(permission);
        }
        searchFragment.turnTo(new CircleListClickAddFragment().setCircle(circle));
    }
}
