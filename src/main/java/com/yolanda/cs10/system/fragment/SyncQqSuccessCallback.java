/*
 * Shows a data sync success toast, posted to the UI thread, when the QQ sync request succeeds.
 */
package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

class SyncQqSuccessCallback extends SimpleCallback {

    final SynchronizedQQFragment qqFragment;

    SyncQqSuccessCallback(SynchronizedQQFragment qqFragment) {
        this.qqFragment = qqFragment;
    }

    @Override
    public void onSuccess(Object accountName) {
        ToastUtils.showToastOnUiThreadText("数据同步成功");
    }
}
