package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for the Weibo SDK's sign-in settings (the real SDK is not served by any registry here):
 * the app key, the redirect address and the scope asked for.
 */
public class WeiboAuth {

    final Context context;
    final String appKey;
    final String redirectUrl;
    final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public Context getContext() {
        return context;
    }
}
