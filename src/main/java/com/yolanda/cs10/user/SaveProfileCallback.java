/*
 * Applies the server's saved profile to the current user after saveUserProfile. It parses
 * user_profile and settles the user type. It keeps the submitted user's local id, replaces the
 * current user, saves it and then closes the page.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.User;

final class SaveProfileCallback extends Http {
    final User user;
    final ActivityHost page;

    SaveProfileCallback(ActivityHost host, User user, ActivityHost page) {
        super(host);
        this.user = user;
        this.page = page;
    }

    @Override
    public void onSuccess(JSONObject json) {
        JSONObject profileJSON = json.getJSONObject("user_profile");
        User currentUser = UserParser.parseUser(profileJSON);
        if (CurrentUser.getUserType() == 0)
            currentUser.setName(currentUser.getAccountName());
        if (profileJSON.containsKey("category_type")) {
            int category = Integer.parseInt(profileJSON.get("category_type").toString());
            // Only a current type of 3 can change. Category 1 keeps it at 3, and any other
            // category lowers it to 2. Other current types are copied over unchanged.
            if(CurrentUser.getUserType() != 3){
                currentUser.setUserType(CurrentUser.getUserType());
            }else{
                if (category == 1) {
                    currentUser.setUserType(CurrentUser.getUserType());

                } else {
                    currentUser.setUserType(2);
                }
            }
        }
        // Reusing the submitted user's local id ties the parsed profile to the same local row
        // before saving.
        currentUser.setLocalId(user.getLocalId());
        CurrentUser.setCurrentUser(currentUser);
        UserDao.saveUser(currentUser);
        page.goBack();
    }
}
