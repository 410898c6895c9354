/*
 * Passes the whole successful response through to the callback, relying on the Http base class for
 * errors.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class ForwardResultRequest extends Http {
    final SimpleCallback callback;

    ForwardResultRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        // The callback gets the exact object Http parsed, with no keys read here.
        callback.onSuccess(obj);
    }
}
