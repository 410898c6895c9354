package com.yolanda.cs10.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

/**
 * The system bar sizes SystemBarTintManager lays its tint views out by: the status bar height,
 * and whether a navigation bar exists, where it sits (at the bottom, or at the right in landscape
 * on phones) and its size. Sizes come from the platform's dimension resources.
 */
class SystemBarConfig {
    private final int mStatusBarHeight;
    private final boolean mHasNavigationBar;
    private final int mNavigationBarHeight;
    private final int mNavigationBarWidth;
    private final boolean mInPortrait;
    private final float mSmallestWidthDp;

    SystemBarConfig(Activity activity, boolean translucentStatusBar, boolean translucentNavBar) {
        Resources res = activity.getResources();
        mInPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        DisplayMetrics metrics = res.getDisplayMetrics();
        mSmallestWidthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        mStatusBarHeight = getDimension(res, "status_bar_height");
        mHasNavigationBar = hasNavBar(activity);
        mNavigationBarHeight = mHasNavigationBar
                ? getDimension(res, mInPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape") : 0;
        mNavigationBarWidth = mHasNavigationBar ? getDimension(res, "navigation_bar_width") : 0;
    }

    private static int getDimension(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static boolean hasNavBar(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = res.getBoolean(id);
            // the qemu.hw.mainkeys property overrides the resource: "1" means hardware keys
            if ("1".equals(SystemBarTintManager.sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(SystemBarTintManager.sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        }
        return !ViewConfiguration.get(activity).hasPermanentMenuKey();
    }

    /**
     * 导航栏在底部: always on tablets (smallest width 600dp or more) and in portrait.
     */
    boolean isNavigationAtBottom() {
        return mSmallestWidthDp >= 600 || mInPortrait;
    }

    int getStatusBarHeight() {
        return mStatusBarHeight;
    }

    boolean hasNavigtionBar() {
        return mHasNavigationBar;
    }

    int getNavigationBarHeight() {
        return mNavigationBarHeight;
    }

    int getNavigationBarWidth() {
        return mNavigationBarWidth;
    }
}
