/*
 * Completion handler for an UploadManager upload. It closes the progress dialog, then passes the
 * response's hash to the caller's callback, or shows a failure toast when the hash cannot be read.
 */
package com.yolanda.cs10.util;

import com.zallario.http.ResponseInfo;
import com.zallario.option.CompletionHandler;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.common.view.WebProgress;

import org.json.JSONObject;

final class UploadResultCallback implements CompletionHandler {
    final SimpleCallback<String> callback;

    UploadResultCallback(SimpleCallback<String> callback) {
        this.callback = callback;
    }

    @Override
    public void complete(String s, ResponseInfo info, JSONObject jsonObject) {
        WebProgress.dismis();
        // A null response object, a missing hash key, or an exception thrown inside onSuccess all
        // land in the catch and show the failure toast.
        try {
            callback.onSuccess(jsonObject.getString("hash"));
        } catch (Exception e) {
            ToastUtils.showToastOnUiThreadText("上传文件失败");
            e.printStackTrace();
        }
    }
}
