/*
 * Saves the open id, access token and expiry held by RegisterBindQQActivity into AppPreferences
 * under three keys, so those activity fields must be set before it runs.
 */
package com.yolanda.cs10.user.activity;

import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;

class SaveTokenTask implements Runnable {
    final RegisterBindQQActivity activity;

    SaveTokenTask(RegisterBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppPreferences.putString2("openid", activity.openId);
        AppPreferences.putString2("access_token", activity.token);
        // Stores what DateUtils.expiresAt computes from expiresTime, not expiresTime itself.
        AppPreferences.putString2("expires_in", DateUtils.expiresAt(activity.expiresTime));
    }
}
