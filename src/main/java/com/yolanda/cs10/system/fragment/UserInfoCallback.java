/*
 * When QQ user info arrives, closes the progress indicator and opens a SynchronizedQQFragment
 * labelled with the account name.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.common.qq.UserInfoListener;
import com.yolanda.cs10.common.view.WebProgress;
import com.yolanda.cs10.model.User;

class UserInfoCallback implements UserInfoListener {
    final SystemFragment systemFragment;

    UserInfoCallback(SystemFragment systemFragment) {
        this.systemFragment = systemFragment;
    }

    @Override
    public void onUserInfo(User user) {
        WebProgress.dismis();
        // user must not be null here, since its account name is read directly.
        systemFragment.turnTo(new SynchronizedQQFragment().setQQName(user.getAccountName()));
    }
}
