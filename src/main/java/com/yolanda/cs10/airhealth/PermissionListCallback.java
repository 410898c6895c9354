/*
 * Parses the purview array of a response into UserPermission entries and delivers the list, in
 * server order, through the SimpleCallback's onSuccess.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.UserPermission;

import java.util.ArrayList;
import java.util.List;

final class PermissionListCallback extends Http {
    final SimpleCallback callback;

    PermissionListCallback(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        List<UserPermission> list = new ArrayList<UserPermission>();
        JSONArray array = response.getJSONArray("purview");
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            UserPermission userPermission = new UserPermission();
            userPermission.flag = object.getString("flag");
            userPermission.permissionString = object.getString("name");
            // The numeric value field becomes mustCheck, defaulting to 0 when missing because
            // getIntValue is used.
            userPermission.mustCheck = object.getIntValue("value");
            userPermission.setSelectFlag(object.getIntValue("select_flag"));
            // Only entries whose select_flag is 1 get a fixed suffix appended to their display
            // name; any other value, including a missing flag read as 0, leaves the name as sent.
            if (userPermission.getSelectFlag() == 1) {
                userPermission.setPermissionString(userPermission.getPermissionString() + "(必选)");
            }
            list.add(userPermission);
        }
        callback.onSuccess(list);
    }
}
