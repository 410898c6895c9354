/*
 * Links a file download to a progress dialog and a SimpleCallback. Loading events set the dialog's
 * percentage. Success dismisses the dialog and calls onSuccess(null). Failure shows a toast and
 * passes the error number and message on. The dialog and the callback may each be null.
 */
package com.yolanda.cs10.common;

import com.yolanda.cs10.util.ToastUtils;
import com.yolanda.cs10.common.view.CustomDialog;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

final class DownloadDialogCallback extends AjaxCallBack {
    final SimpleCallback callback;
    final CustomDialog dialog;

    DownloadDialogCallback(SimpleCallback callback, CustomDialog customDialog) {
        this.callback = callback;
        this.dialog = customDialog;
    }

    public void onDownloaded(File file) {
        if(dialog !=null){
            dialog.dismiss();
        }
        if(callback !=null){
            callback.onSuccess(null);
        }
    }

    @Override
    public void onHttpFailure(Throwable t, int errorNo, String strMsg) {
        ToastUtils.showToastOnUiThreadText("下载文件失败");
        if(callback !=null){
            callback.onFailure(errorNo,strMsg);
        }
    }

    @Override
    public void onHttpLoading(long count, long current) {
        if(dialog!=null){
            // Multiplying before dividing keeps the long arithmetic exact enough: 512 of 2048
            // bytes gives 51200/2048 = 25. A count of 0 would throw ArithmeticException.
            int percent= (int) (current*100/count);
            dialog.setProgress(percent);
        }
    }

    @Override
    public void onHttpSuccess(Object t) {
        onDownloaded((File) t);
    }
}
