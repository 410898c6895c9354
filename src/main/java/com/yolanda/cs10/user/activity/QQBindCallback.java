/*
 * Finishes a QQ binding started from LoginActivity. On success it stores the openid, the access
 * token and the expiry derived from accessTokenExpireTime in preferences. It then sets the system
 * message status to 2 and saves it, shows a toast and opens MainActivity. On failure it only sets
 * and saves status 2, so the message gets status 2 either way.
 */
package com.yolanda.cs10.user.activity;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;

class QQBindCallback extends SimpleCallback {
    QQBindCallback(LoginActivity activity, SystemMsg msg) {
        this.activity = activity;
        this.msg = msg;
    }

    LoginActivity activity;

    SystemMsg msg;

    @Override
    public void onSuccess(Object runnable) {
        AppPreferences.putString2("openid", activity.mOpenId);
        AppPreferences.putString2("access_token", activity.token);
        AppPreferences.putString2("expires_in", DateUtils.expiresAt(activity.accessTokenExpireTime));
        msg.setStatus(2);
        DataAccess.update2(msg);
        ToastUtils.showToastOnUiThreadText("绑定成功");
        activity.turnToWithoutAmin(MainActivity.class);
    }

    @Override
    public void onFailure(Object... args) {
        msg.setStatus(2);
        DataAccess.update2(msg);
    }
}
