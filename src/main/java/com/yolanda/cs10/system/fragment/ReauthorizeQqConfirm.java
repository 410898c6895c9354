/*
 * Dialog shown when the QQ login has expired. Its isCancelable starts a new QQ authorization whose
 * result goes to QqAuthCallback, then returns true.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.common.qq.AuthHelper;

class ReauthorizeQqConfirm extends DialogPage {

    final SystemFragment systemFragment;

    ReauthorizeQqConfirm(SystemFragment systemFragment) {
        this.systemFragment = systemFragment;
    }

    @Override
    public boolean isCancelable() {
        new AuthHelper(systemFragment.getBaseActivity()).authorize(new QqAuthCallback(this));
        return true;
    }

    @Override
    public String getCustomTitle() {
        return "您的QQ登入账号已失效，是否需要重新授权";
    }
}
