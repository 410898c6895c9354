/*
 * Logout confirmation dialog whose isCancelable hook performs the logout. It sends a PUT to the
 * server's logout endpoint with empty params, then calls UserApi.logout(true). The dialog title
 * comes from a string resource.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.user.UserApi;

import net.tsz.afinal.http.AjaxParams;

/**
 * 注销回调
 */
class LogoutDialogCallback extends DialogPage
{
    final AirHealthCircleFragment airHealthCircleFragment;

    LogoutDialogCallback(AirHealthCircleFragment airHealthCircleFragment)
    {
        this.airHealthCircleFragment = airHealthCircleFragment;
    }


    @Override
    public boolean isCancelable()
    {
        // The server request is issued first and UserApi.logout(true) follows; the method returns
        // true on this path with no other branch.
        Http.put("v5/users/logout.json", new AjaxParams(), new Http(10));
        UserApi.logout(true);
        return true;
    }

    @Override
    public String getCustomTitle()
    {
        return BaseApp.getStringRes(R.string.logoutStrMsg);
    }
}
