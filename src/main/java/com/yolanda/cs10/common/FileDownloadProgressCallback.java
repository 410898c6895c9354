package com.yolanda.cs10.common;

import com.yolanda.cs10.util.LogUtil;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

final class FileDownloadProgressCallback extends AjaxCallBack {
    /**
     * 执行完成后，回调方法
     */
    final SimpleCallback callback;

    /**
     * @param callback 回调函数
     */
    FileDownloadProgressCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    /**
     * 下载成功，后触发
     *
     * @param file 下载的文件对象
     */
    public void onDownloaded(File file) {
        callback.onSuccess(file);
    }

    /**
     * 当某个HTTP请求失败时，触发此回调方法
     *
     * @param t         上下文错误
     * @param errorNo   错误编码
     * @param strMsg    错误描述
     */
    @Override
    public void onHttpFailure(Throwable t, int errorNo, String strMsg) {
        callback.onFailure();
    }

    /**
     * 下载中
     * @param count
     * @param current
     */
    @Override
    public void onHttpLoading(long count, long current) {
        LogUtil.debug("download", current + "/" + count);
    }

    @Override
    public void onHttpSuccess(Object t) {
        onDownloaded((File) t);
    }
}
