/*
 * Builds a UserPermission list from the purview_list array of a successful response and hands it
 * to the callback, keeping the server's order.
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

final class PermissionListHttp extends Http {

    final SimpleCallback callback;

    PermissionListHttp(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray permissionArray = response.getJSONArray("purview_list");
        List<UserPermission> permissionList = new ArrayList<UserPermission>();
        for (int i = 0; i < permissionArray.size(); i++) {
            JSONObject permissionObj = permissionArray.getJSONObject(i);
            UserPermission userPermission = new UserPermission();
            // getInteger returns null when value is absent, unlike the getIntValue reads below,
            // which yield 0.
            userPermission.mustCheck = permissionObj
                    .getInteger("value");
            userPermission.permissionString = permissionObj.getString("name");
            userPermission.flag = permissionObj
                    .getString("flag");
            userPermission.setSelectFlag(permissionObj.getIntValue("select_flag"));
            // A select_flag of 1 marks a required permission, and the suffix (必选) is added to the
            // display text, so a name Weight becomes Weight(必选). Any other value, including a
            // missing flag read as 0, leaves the name as sent.
            if (permissionObj.getIntValue("select_flag") == 1) {
                userPermission.permissionString = userPermission
                        .getPermissionString() + "(必选)";
            }
            permissionList.add(userPermission);
        }
        callback.onSuccess(permissionList);
    }
}
