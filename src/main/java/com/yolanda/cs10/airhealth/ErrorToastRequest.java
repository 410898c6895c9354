/*
 * Forwards successful responses unchanged to the callback and shows the server's error message as
 * a toast on failure.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

final class ErrorToastRequest extends Http {
    final SimpleCallback callback;

    ErrorToastRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // The callback is not told of the error, and Http's own onError is not called.
        ToastUtils.showToast(errorMessage);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        callback.onSuccess(obj);
    }
}
