/*
 * Starts QQ login for an activity: each authorize call creates a Tencent client for QQ_APP_ID and
 * requests the "all" scope, with AuthUiListener turning the reply into the listener's three
 * strings.
 */
package com.yolanda.cs10.common.qq;

import com.tencent.tauth.Tencent;
import com.yolanda.cs10.base.BaseActivity;

/**
 * QQ授权登录
 */
public class AuthHelper {

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    final BaseActivity activity;

    public AuthHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 打开QQ授权，成功后把 openid、access_token、expires_in 交给 listener
     */
    public void authorize(QqAuthListener listener) {
        Tencent tencent = Tencent.createInstance(QQ_APP_ID, activity);
        tencent.login(activity, "all", new AuthUiListener(activity, listener));
    }
}
