/*
 * On success it acts like RawResultHttp and passes the raw response to the callback. Any error
 * becomes a no-argument onFailure, so the error code and text are dropped.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class ResultOrErrorHttp extends Http {

    final SimpleCallback callback;

    ResultOrErrorHttp(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String error) {
        // Failure calls onFailure with no arguments.
        callback.onFailure();
    }

    @Override
    public void onSuccess(JSONObject response) {
        callback.onSuccess(response);
    }
}
