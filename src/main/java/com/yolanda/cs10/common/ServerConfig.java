/*
 * Resolves the API base URL once, when the class is first loaded. It reads the URL_HOST entry from
 * the app's manifest meta-data and falls back to a fixed host when the entry is missing or blank.
 */
package com.yolanda.cs10.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.StringUtils;

public class ServerConfig {
    public static String serverHost = "";
    static {
        // The application instance must already exist before any code first touches serverHost,
        // because the static block reads it here.
        Context context = BaseApp.getInstance().getApplicationContext();
        ApplicationInfo info = null;
        // Lookup failures are swallowed, leaving info null so that the fallback host below is
        // chosen.
        try {
            info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
        }
        if (info == null || info.metaData == null || StringUtils.isBlank(info.metaData.getString("URL_HOST"))) {
            serverHost = "http://api.sit.vendor.example/api/";
        } else {
            serverHost = info.metaData.getString("URL_HOST");
        }
        LogUtil.debug("dev_user", "server_host==" + serverHost);
    }
}
