/*
 * Stores the second-level user that signUpSecondLevelUser gets back, makes it the current user,
 * then runs onDone.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DataAccess;

final class SecondUserSignUpCallback extends Http {
    final User user;
    final Runnable onDone;

    SecondUserSignUpCallback(ActivityHost host, User user, Runnable onDone) {
        super(host);
        this.user = user;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject userJSON = response.getJSONObject("user");
        JSONObject profileJSON = userJSON.getJSONObject("user_profile");
        User newUser = UserParser.parseUser(profileJSON);
        assert newUser != null;
        // The name entered locally replaces the server's, and the type is always 1.
        newUser.setName(user.getName());
        newUser.setUserType(1);
        // If the server returned the current user, that user's local row is updated. Otherwise a
        // new row is inserted and its id kept.
        if (newUser.getServerId() == CurrentUser.getCurrentUserId()) {
            newUser.setLocalId(CurrentUser.getLocalId());
            DataAccess.update2(newUser);
        } else {
            newUser.setLocalId(DataAccess.saveAndGetId(newUser));
        }
        CurrentUser.setCurrentUser(newUser);
        onDone.run();
    }
}
