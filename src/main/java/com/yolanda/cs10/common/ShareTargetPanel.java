/*
 * Supplies the share icon grid as the content of a bottom dialog titled "分享到", with isCancelOnly
 * returning true.
 */
package com.yolanda.cs10.common;

import android.view.View;
import android.widget.GridView;

import com.yolanda.cs10.common.photo.DialogPage;

class ShareTargetPanel extends DialogPage {
    final ShareHelper shareHelper;
    final GridView gridView;

    ShareTargetPanel(ShareHelper sh, GridView shareTarget) {
        super();
        shareHelper = sh;
        gridView = shareTarget;
    }

    @Override
    public View getContentView() {
        return gridView;
    }

    @Override
    public boolean isCancelOnly() {
        return true;
    }

    @Override
    public String getTitle() {
        return "分享到";
    }
}
