/*
 * Callback for the upload in onDispatchFinish. Success refetches the latest measurement with the
 * fragment's rank listener, and failure shows an upload-failed toast.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

class UploadCallback extends SimpleCallback {
    final MeasureBaseFragment fragment;

    UploadCallback(MeasureBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object returnObj) {
        MeasureHelper.fetchLast(fragment.getRankCallBack());
    }

    @Override
    public void onFailure(Object... values) {
        ToastUtils.showToast("上传测量数据失败");
    }
}
