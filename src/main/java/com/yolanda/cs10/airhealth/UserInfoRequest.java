/*
 * Builds a User from a user-info response, including its permission list, and opens
 * RemoteFamilyOrFriendInfoFragment for that user through the given fragment. An empty response
 * does nothing, so no screen opens.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.model.UserPermission;
import com.yolanda.cs10.user.fragment.RemoteFamilyOrFriendInfoFragment;
import com.yolanda.cs10.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class UserInfoRequest extends Http {
    /**
     * Performs the navigation to the info screen; it is separate from the ActivityHost passed to
     * Http.
     */
    final BaseFragment host;

    UserInfoRequest(ActivityHost activityHost, BaseFragment fragment) {
        super(activityHost);
        this.host = fragment;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        if (!obj.isEmpty()) {
            User user = new User();
            user.setUsername(obj.getString("username"));
            user.setAccountName(obj.getString("account_name"));
            user.setRelationFlag(obj.getInteger("relation_flag"));
            user.setGroupFlag(obj.getString("group_flag"));
            // A non-blank remark wins as the display name; otherwise account_name is used, also
            // when remark holds only spaces.
            if (StringUtils.isNotBlank(obj.getString("remark")))
                user.setName(obj.getString("remark"));
            else user.setName(obj.getString("account_name"));
            user.setSign(obj.getString("sign"));
            user.setServerId(obj.getLongValue("user_id"));
            user.setAvatar(obj.getString("avatar"));
            user.setBirthday(obj.getDate("birthday"));
            user.setGender(obj.getIntValue("gender"));
            user.setHeight(obj.getIntValue("height"));
            user.setRoleType(obj.getIntValue("role_type"));
            JSONArray purviews = obj.getJSONArray("purview");
            List<UserPermission> permissionList = new ArrayList<>();
            // Each purview entry maps flag, name and value onto one UserPermission, keeping the
            // response order.
            for (int i = 0; i < purviews.size(); i++) {
                JSONObject json = purviews.getJSONObject(i);
                UserPermission permission = new UserPermission();
                permission.setFlag(json.getString("flag"));
                permission.setPermissionString(json.getString("name"));
                permission.setMustCheck(json.getIntValue("value"));
                permissionList.add(permission);
            }
            user.setPermissionList(permissionList);
            // User type 5 and the setUser argument 1 are fixed for every user opened here.
            user.setUserType(5);
            host.turnTo(new RemoteFamilyOrFriendInfoFragment().setUser(1, user));
        }
    }
}
