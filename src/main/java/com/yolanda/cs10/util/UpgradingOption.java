/*
 * Page for the full-screen dialog shown during the upgrade download; it reuses the parent page's
 * label as its custom title.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.common.photo.DialogPage;

class UpgradingOption extends DialogPage {
    final UpgradeOption parent;

    UpgradingOption(UpgradeOption upgradeOption) {
        this.parent = upgradeOption;
    }

    @Override
    public String getCustomTitle() {
        return this.parent.label;
    }


    @Override
    public String getDefaultTitle() {
        return "正在升级";
    }

    @Override
    public int getGravity() {
        return 3;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }
}
