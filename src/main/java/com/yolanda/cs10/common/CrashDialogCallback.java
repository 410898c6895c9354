/*
 * Configures the crash dialog that CrashDialogRunnable shows. Showing it calls
 * sendCrashReportsToServer(true). Each time the dialog is asked whether it can be cancelled, it
 * calls sendCrashReportsToServer(false) and then allows the cancel.
 */
package com.yolanda.cs10.common;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.photo.DialogPage;

class CrashDialogCallback extends DialogPage {
    //外部类
    final CrashDialogRunnable r;

    CrashDialogCallback(CrashDialogRunnable crashDialogRunnable) {
        this.r = crashDialogRunnable;
    }

    @Override
    public boolean isCancelable() {
        CrashHandler.getInstance().sendCrashReportsToServer(false);
        return true;
    }

    @Override
    public void onShow() {
        CrashHandler.getInstance().sendCrashReportsToServer(true);
    }

    @Override
    public int getContentHeight() {
        return R.string.crash_msg;
    }
}
