/*
 * Handles the result of the APK download. On success it opens the file at AppUpdater.apkPath with
 * the package-archive view intent, then finishes all activities and ends the process. On failure
 * it shows a toast, then either exits after a delay or only dismisses the dialog, depending on
 * finishOnFail.
 */
package com.yolanda.cs10.util;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;

import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.common.view.CustomDialog;

import java.io.File;

final class DownloadCallback extends SimpleCallback {
    final boolean finishOnFail;
    final CustomDialog dialog;

    DownloadCallback(boolean z, CustomDialog customDialog) {
        this.finishOnFail = z;
        this.dialog = customDialog;
    }

    @Override
    public void onSuccess(Object obj) {
        ToastUtils.showToastOnUiThreadText("文件下载成功");
        File file = new File(AppUpdater.apkPath);
        Uri fromFile = Uri.fromFile(file);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(268435456);
        intent.setDataAndType(fromFile, "application/vnd.android.package-archive");
        ActivityStack.currentActivity().startActivity(intent);
        ActivityStack.finishAll();
        System.exit(0);
    }

    @Override
    public void onFailure(Object... objArr) {
        ToastUtils.showToastOnUiThreadText("版本更新失败，请检查您的网络!");
        // When finishOnFail is false, the toast gets three seconds to show before every activity
        // is finished and the process exits. When it is true, only the dialog is dismissed.
        if (!this.finishOnFail) {
            SystemClock.sleep(3000L);
            ActivityStack.finishAll();
            System.exit(0);
            return;
        }
        this.dialog.dismiss();
    }
}
