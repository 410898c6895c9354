/*
 * After the server confirms a QQ bind, stores the openid, access token and computed expiry from
 * qqInfo, shows a success toast and reloads the user info.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;

class BindQqSuccessCallback extends SimpleCallback {
    final SystemFragment systemFragment;
    final String[] qqInfo;

    BindQqSuccessCallback(SystemFragment systemFragment, String[] qqInfo) {
        this.systemFragment = systemFragment;
        this.qqInfo = qqInfo;
    }

    @Override
    public void onSuccess(Object accountName) {
        // qqInfo must hold at least three entries in the order openid, access token, expires-in,
        // or the indexing here throws.
        AppPreferences.putString2("openid", qqInfo[0]);
        AppPreferences.putString2("access_token", qqInfo[1]);
        // The stored expiry is the value DateUtils.expiresAt derives from the raw expires-in
        // string, not that string itself.
        AppPreferences.putString2("expires_in", DateUtils.expiresAt(qqInfo[2]));
        ToastUtils.showToastOnUiThreadText("绑定成功");
        systemFragment.getUerInfo();
    }
}
