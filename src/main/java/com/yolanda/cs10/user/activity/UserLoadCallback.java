/*
 * Listener that stores the user info it receives on QQLoginActivity's user field, replacing any
 * earlier value.
 */
package com.yolanda.cs10.user.activity;

import com.yolanda.cs10.common.qq.UserInfoListener;
import com.yolanda.cs10.model.User;

class UserLoadCallback implements UserInfoListener {

    UserLoadCallback(QQLoginActivity activity) {
        this.activity = activity;
    }

    QQLoginActivity activity;

    @Override
    public void onUserInfo(User user) {
        activity.user = user;
    }
}
