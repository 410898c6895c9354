package com.tencent.tauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Part of the QQ SDK stand-in: where the QQ account it answers with comes from. There is no QQ
 * here, so the account is a setting of this machine: the SharedPreferences file "qq_standin"
 * (keys openid, access_token, expires_in, nickname, figureurl, gender, share_result), else the
 * manifest meta-data QQ_OPENID, QQ_ACCESS_TOKEN, QQ_EXPIRES_IN, QQ_NICKNAME, QQ_AVATAR, QQ_GENDER.
 * share_result "cancel" makes a share answer cancel; otherwise it completes.
 */
public final class StandInSettings {

    private static final String[][] KEYS = {
            { "openid", "QQ_OPENID" }, { "access_token", "QQ_ACCESS_TOKEN" }, { "expires_in", "QQ_EXPIRES_IN" },
            { "nickname", "QQ_NICKNAME" }, { "figureurl", "QQ_AVATAR" }, { "gender", "QQ_GENDER" },
            { "share_result", "QQ_SHARE_RESULT" } };

    private StandInSettings() {
    }

    /** The value of a key (one of the keys above), or null when it is set nowhere. */
    public static String get(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("qq_standin", Context.MODE_PRIVATE);
        String value = prefs.getString(key, null);
        if (value != null && value.length() > 0) {
            return value;
        }
        for (String[] pair : KEYS) {
            if (pair[0].equals(key)) {
                try {
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
                    Bundle meta = info.metaData;
                    Object v = meta == null ? null : meta.get(pair[1]);
                    return v == null ? null : String.valueOf(v);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }
}
