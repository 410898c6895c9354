/*
 * Dialog asking whether to bind QQ to the current account. Its isCancelable starts QQ
 * authorization with a BindQqCheckCallback and then returns true, so each call of that method
 * starts a new authorization.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.common.qq.AuthHelper;

class BindQqConfirm extends DialogPage {

    final SystemFragment systemFragment;

    BindQqConfirm(SystemFragment systemFragment) {
        this.systemFragment = systemFragment;
    }

    @Override
    public boolean isCancelable() {
        new AuthHelper(systemFragment.getBaseActivity()).authorize(new BindQqCheckCallback(this));
        return true;
    }

    @Override
    public String getCustomTitle() {
        return "您当前账号尚未绑定QQ，是否需要绑定QQ";
    }
}
