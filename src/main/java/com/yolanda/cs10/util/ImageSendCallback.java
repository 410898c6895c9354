/*
 * Reports the result of a sendImage upload. Both outcomes refresh the adapter passed to sendImage
 * through ThreadUtils.runOnMainThread, and an error also shows the SDK's error text as a toast.
 */
package com.yolanda.cs10.util;

import android.widget.BaseAdapter;

import com.easemob.EMCallBack;

final class ImageSendCallback implements EMCallBack {
    final BaseAdapter adapter;

    ImageSendCallback(BaseAdapter adapter1) {
        this.adapter = adapter1;
    }

    @Override
    public void onError(int paramAnonymousInt,
                        String paramAnonymousString) {

        ToastUtils.showToastOnUiThreadText(paramAnonymousString);
        ThreadUtils.runOnMainThread(new AdapterRefreshErrorTask(this));
    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onSuccess() {
        ThreadUtils.runOnMainThread(new AdapterRefreshTask(this));
    }
}
