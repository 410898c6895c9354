package com.easemob.chat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.easemob.util.PathUtil;

/**
 * Stand-in for the chat SDK's entry point (the real SDK is not served by any registry). init()
 * takes the app's context, makes the chat folders and finds the chat server: the stand-in server
 * of this project, at the app's own server address (the manifest meta-data URL_HOST, read the way
 * the app reads it) followed by "im/".
 */
public class EMChat {

    private static final EMChat INSTANCE = new EMChat();

    Context appContext;
    String serverBase;
    boolean debugMode;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (appContext != null && appContext != app) {
            // A new application object (e.g. the app made again in the same process): start afresh.
            EMChatManager.getInstance().reset();
        }
        appContext = app;
        String host = null;
        try {
            ApplicationInfo info = appContext.getPackageManager().getApplicationInfo(
                    appContext.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                host = info.metaData.getString("URL_HOST");
            }
        } catch (Exception e) {
        }
        if (host != null && host.trim().length() > 0) {
            host = host.trim();
            serverBase = host + (host.endsWith("/") ? "" : "/") + "im/";
        }
        PathUtil.getInstance().initDirs(appContext);
        EMChatManager.getInstance().restore();
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
