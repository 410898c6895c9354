/*
 * Passes a download result on to a SimpleCallback: the downloaded File on success, or onFailure on
 * an HTTP failure. callback is used without a null check, so it must be set.
 */
package com.yolanda.cs10.common;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

final class FileDownloadCallback extends AjaxCallBack {
    /**
     * 执行完成后，回调方法
     */
    final SimpleCallback callback;

    /**
     * @param callback
     */
    FileDownloadCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    /**
     * 下载成功，后触发
     *
     * @param file
     */
    public void onDownloaded(File file) {
        callback.onSuccess(file);
    }

    /**
     * 当某个HTTP请求失败时，触发此回调方法
     *
     * @param t
     * @param errorNo 错误编码
     * @param strMsg  错误描述
     */
    @Override
    public void onHttpFailure(Throwable t, int errorNo, String strMsg) {
        // The error number and message are dropped; the callback receives no arguments.
        callback.onFailure();
    }

    @Override
    public void onHttpSuccess(Object t) {
        onDownloaded((File) t);
    }
}
