/*
 * Holds app-wide state in static fields and fills it once in onCreate: version name, device model
 * and OS release, the saved session key, the theme color and a light sans-serif typeface. It then
 * initializes AppPreferences, DensityUtil, CrashHandler, the ImageUtils2 image loader, ChatHelper,
 * JPush and the SMS SDK. The static resource helpers read through the stored instance, so they
 * work only after onCreate has run. Theme color changes made through setThemeColor live in memory
 * only, and getThemeColorInverse derives its contrast color from them.
 */
package com.yolanda.cs10.base;

import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.SMSSDK;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.CrashHandler;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ChatHelper;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

/**
 * 应用程序入口，保存全局信息（版本、设备、会话、主题色）并初始化各个组件
 */
public class BaseApp extends Application {

    /**
     * Set as the first step of onCreate; getInstance returns null before that, and every resource
     * helper below dereferences it.
     */
    private static BaseApp instance;

    /**
     * 应用版本号，PathConstants 加载时会读取，所以最先设置
     */
    public static String versionName;
    /**
     * 手机型号
     */
    public static String deviceModel = Build.MODEL;
    /**
     * 系统版本
     */
    public static String systemVersion = Build.VERSION.RELEASE;
    /**
     * 登录后的会话key(terminal_user_session_key)，未登录时为null
     */
    public static String systemInfo;
    /**
     * 数字显示用的字体
     */
    public static Typeface typeface;

    /**
     * 当前主题色
     */
    private static int themeColor;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            // If the package lookup fails, versionName becomes an empty string rather than staying
            // unset.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
        // Must come before the two reads below, which take the session key and theme color from
        // the preferences it sets up.
        AppPreferences.init(this);
        systemInfo = AppPreferences.getSessionKey();
        // getDefaultColor reads a resource through instance, which is why instance is assigned
        // before this line.
        themeColor = AppPreferences.getThemeColor(getDefaultColor());
        typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        DensityUtil.init(this);
        CrashHandler.getInstance().init();
        ImageUtils2.initImageLoader(this);
        ChatHelper.init2();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        SMSSDK.initSDK(this, "YOUR_SMS_APP_KEY", "YOUR_SMS_APP_SECRET");
    }

    public static BaseApp getInstance() {
        return instance;
    }

    /**
     * 主题色，未选择时为默认颜色
     */
    public static int getThemeColor() {
        return themeColor;
    }

    public static void setThemeColor(int color) {
        // Only changes the in-memory value; nothing in this method writes it back to
        // AppPreferences.
        themeColor = color;
    }

    /**
     * 主题色的反色，用于与主题色形成对比
     */
    public static int getThemeColorInverse() {
        // Inverts each RGB channel and always yields full alpha, whatever the theme color's alpha.
        // For example, red 255, green 51 and blue 153 become red 0, green 204 and blue 102.
        return Color.rgb(255 - Color.red(themeColor), 255 - Color.green(themeColor), 255 - Color.blue(themeColor));
    }

    /**
     * 默认主题色
     */
    public static int getDefaultColor() {
        return getColorRes(R.color.theme_default);
    }

    public static String getStringRes(int resId) {
        return instance.getResources().getString(resId);
    }

    public static String getResString(int resId) {
        // Same result as getStringRes; getStringArray and getStringArray2 below likewise both
        // return loadStringArray.
        return getStringRes(resId);
    }

    public static String[] loadStringArray(int resId) {
        return instance.getResources().getStringArray(resId);
    }

    public static String[] getStringArray(int resId) {
        return loadStringArray(resId);
    }

    public static String[] getStringArray2(int resId) {
        return loadStringArray(resId);
    }

    public static int getColorRes(int resId) {
        return instance.getResources().getColor(resId);
    }
}
