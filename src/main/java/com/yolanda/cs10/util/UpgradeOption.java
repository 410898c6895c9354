/*
 * Dialog page offering a new app version, with the two items not now and upgrade now. Showing it
 * records a new version in AppPreferences and, when the upgrade is not optional, first finishes
 * every open activity. isCancelable starts the download of apkPath, passing an UpgradingOption
 * dialog to AppUpdater.downloadApk.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.photo.DialogPage;

final class UpgradeOption extends DialogPage {
    final String label;
    final BaseActivity context;
    final String apkPath;
    final boolean optional;

    UpgradeOption(String str, BaseActivity baseActivity, String str2,
                  boolean z) {
        this.label = str;
        this.context = baseActivity;
        this.apkPath = str2;
        this.optional = z;
    }

    @Override
    public boolean isCancelable() {
        // Every call opens the upgrading dialog and starts a download, then returns true.
        AppUpdater.downloadApk(DialogFactory.showCustomDialog(this.context, new UpgradingOption(this)), this.apkPath, this.optional);
        return true;
    }

    @Override
    public void onShow() {
        if (!this.optional) {
            ActivityStack.finishAll();
        }
        AppPreferences.setNewVersion(true);
    }

    @Override
    public String getCustomTitle() {
        return this.label;
    }

    @Override
    public String getDefaultTitle() {
        return "新版本升级提示";
    }

    @Override
    public String[] getItems() {
        return new String[]{"暂不升级", "马上升级"};
    }

    @Override
    public int getGravity() {
        return 3;
    }
}
