package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

/**
 * Stand-in for the Weibo SDK's sign-in (the real SDK is not served by any registry here; there is
 * no Weibo). authorize answers on the main thread: onCancel when the SharedPreferences
 * "share_standin" hold result=cancel, else onComplete with a bundle (uid, access_token,
 * expires_in) taken from the same preferences (weibo_uid, weibo_token, weibo_expires_in); a token
 * not set there is made once at random and kept.
 */
public class SsoHandler {

    private final Activity activity;
    private final WeiboAuth auth;

    public SsoHandler(Activity activity, WeiboAuth auth) {
        this.activity = activity;
        this.auth = auth;
    }

    public void authorize(final WeiboAuthListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("share_standin", Context.MODE_PRIVATE);
        final boolean cancel = "cancel".equals(prefs.getString("result", null));
        String token = prefs.getString("weibo_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("weibo_token", token).apply();
        }
        final Bundle values = new Bundle();
        values.putString("uid", prefs.getString("weibo_uid", token.substring(0, 10)));
        values.putString("access_token", token);
        values.putString("expires_in", prefs.getString("weibo_expires_in", "157679999"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    listener.onCancel();
                } else {
                    listener.onComplete(values);
                }
            }
        });
    }
}
