/*
 * Passes a successful response's JSON object to the callback unchanged; it is built without an
 * activity host, unlike ForwardWithActivityHttp.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class ForwardResultHttp extends Http {
    final SimpleCallback callback;

    ForwardResultHttp(final SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject object) {
        callback.onSuccess(object);
    }
}
