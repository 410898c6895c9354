/*
 * Hands the raw JSON response unchanged to the SimpleCallback's onSuccess; errors are left to
 * whatever Http does by default, since onError is not overridden.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class PassThroughCallback extends Http {
    final SimpleCallback callback;

    PassThroughCallback(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        callback.onSuccess(response);
    }
}
