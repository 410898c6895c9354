/*
 * Forwards a response to one of two SimpleCallback methods, chosen by the inherited request state.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class CodeDispatchCallback extends Http {
    final SimpleCallback callback;

    CodeDispatchCallback(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // the request state decides which callback method gets the response
        if (state == 1) {
            callback.onSuccess(response);
        } else if (state == 4) {
            callback.onComplete(response);
        }
    }
}
