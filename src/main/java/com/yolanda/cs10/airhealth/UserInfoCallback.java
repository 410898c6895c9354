/*
 * Fills a User from a profile response, including its permission list, stores it through
 * DataAccess.update2 and opens a RemoteFamilyOrFriendInfoFragment for it. The passed-in User is
 * changed in place, and mode both sets the user type and is passed on to the fragment.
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
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

final class UserInfoCallback extends Http {
    final User user;
    final int mode;
    final BaseFragment host;

    UserInfoCallback(ActivityHost activity, User user, int mode, BaseFragment host) {
        super(activity);
        this.user = user;
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onSuccess(JSONObject response) {
        user.setAccountName(response.getString("account_name"));
        user.setRelationFlag(response.getInteger("relation_flag"));
        user.setGroupFlag(response.getString("group_flag"));
        // A non-blank remark is used as the display name; otherwise account_name serves as both
        // account name and display name.
        if (StringUtils.isNotBlank(response.getString("remark"))) {
            user.setName(response.getString("remark"));
        } else {
            user.setName(response.getString("account_name"));
        }
        user.setSign(response.getString("sign"));
        user.setAvatar(response.getString("avatar"));
        user.setBirthday(response.getDate("birthday"));
        user.setGender(response.getIntValue("gender"));
        user.setHeight(response.getIntValue("height"));
        user.setRoleType(response.getIntValue("role_type"));
        user.setUsername(response.getString("login_id"));
        // Unlike the permission list parser, select_flag is not read here and no suffix is added
        // to permission names.
        JSONArray array = response.getJSONArray("purview");
        List<UserPermission> list = new ArrayList<UserPermission>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject object = array.getJSONObject(i);
            UserPermission userPermission = new UserPermission();
            userPermission.setFlag(object.getString("flag"));
            userPermission.setPermissionString(object.getString("name"));
            userPermission.setMustCheck(object.getIntValue("value"));
            list.add(userPermission);
        }
        user.setPermissionList(list);
        // Mode 0 sets user type 1; any other mode sets user type 5.
        user.setUserType(mode == 0 ? 1 : 5);
        // Saving comes before navigation, so the stored copy already matches what the fragment
        // shows.
        DataAccess.update2(user);
        host.turnTo(new RemoteFamilyOrFriendInfoFragment().setUser(mode, user));
    }
}
