/*
 * Logout confirmation dialog. Confirming sends a logout PUT to the server and logs the user out
 * locally.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.user.UserApi;

import net.tsz.afinal.http.AjaxParams;

class LogoutConfirm extends DialogPage {
    final SystemFragment systemFragment;
    LogoutConfirm(SystemFragment systemFragment) {
        this.systemFragment = systemFragment;
    }

    @Override
    public boolean isCancelable() {
        Http.put("v5/users/logout.json", new AjaxParams(), new Http(10));
        // UserApi.logout is called right after the PUT is issued, with no callback tied to the
        // request's result.
        UserApi.logout(true);
        return true;
    }

    @Override
    public String getCustomTitle() {
        return BaseApp.getStringRes(R.string.logoutStrMsg);
    }
}
