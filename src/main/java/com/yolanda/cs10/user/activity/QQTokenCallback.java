/*
 * Receives the QQ auth result as an array of openid, access token and expiry time, in that order.
 * It stores them on LoginActivity, where QQBindCallback later reads them, and then signs in
 * through UserApi.
 */
package com.yolanda.cs10.user.activity;

import com.yolanda.cs10.common.qq.QqAuthListener;
import com.yolanda.cs10.user.UserApi;

class QQTokenCallback implements QqAuthListener {
    QQTokenCallback(LoginActivity activity) {
        this.activity = activity;
    }

    LoginActivity activity;

    @Override
    public void onResult(String[] data) {
        //获得openid和accessToken并传递给UserApi
        activity.mOpenId = data[0];
        activity.token = data[1];
        activity.accessTokenExpireTime = data[2];
        UserApi.signInWithQq(activity, activity.mOpenId, activity.token, activity.accessTokenExpireTime);
    }
}
