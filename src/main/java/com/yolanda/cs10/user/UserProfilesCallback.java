/*
 * Caches every profile in the user_profiles list and assigns each a user type. It then sets the
 * user-list flag so loadUserProfiles stops requesting, and runs the callback.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.StringUtils;

final class UserProfilesCallback extends Http {
    final Runnable callback;

    UserProfilesCallback(ActivityHost host, Runnable callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        JSONArray profileArray = json.getJSONArray("user_profiles");
        for (int i = 0; i < profileArray.size(); i++) {
            JSONObject userJSON = profileArray.getJSONObject(i);
            JSONObject profileJSON = userJSON.getJSONObject("user_profile");
            User user = UserParser.parseUser(profileJSON);
            // Unlike storeCurrentUser, a non-blank username wins over category_type here. A
            // username gives 1, otherwise category 1 gives 3, and anything else gives 2.
            if (StringUtils.isNotBlank(user.getUsername())) {
                user.setUserType(1);
            } else if (profileJSON.getInteger("category_type") == 1) {
                user.setUserType(3);
            } else {
                user.setUserType(2);
            }

            UserDao.saveUser(user);
        }
        // The flag is set only after the loop has saved every profile, so an exception partway
        // through leaves it unset.
        AppPreferences.saveUserListFlag();
        callback.run();
    }
}
