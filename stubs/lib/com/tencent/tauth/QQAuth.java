package com.tencent.tauth;

import android.content.Context;

/**
 * Stand-in for the QQ SDK's session holder (the real SDK is not served by any registry): it keeps
 * the openid and token the app sets and hands them on as a QQToken (see Tencent).
 */
public class QQAuth {

    private final QQToken token;

    private QQAuth(String appId) {
        token = new QQToken(appId);
    }

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth(appId);
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }
}
