/*
 * Signals completion only: success and failure both call the callback's onSuccess with null, so
 * the caller cannot tell them apart.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class NullResultRequest extends Http {
    final SimpleCallback callback;

    NullResultRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Http's default onError is not invoked here.
        callback.onSuccess((Object) null);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        callback.onSuccess((Object) null);
    }
}
