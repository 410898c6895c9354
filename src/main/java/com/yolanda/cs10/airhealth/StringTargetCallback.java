/*
 * Routes a topic request's outcomes to a SimpleCallback: an unchanged result calls onStart, errors
 * call onFailure, and success hands parsing to AirhealthRequests with the stored key and current
 * state.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class StringTargetCallback extends Http {
    final String key;
    final SimpleCallback callback;

    StringTargetCallback(ActivityHost activity, String key, SimpleCallback callback) {
        super(activity);
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onUnchanged() {
        callback.onStart();
    }

    /**
     * Errors are reported through onFailure with no arguments.
     */
    @Override
    public void onError(int error, String msg) {
        callback.onFailure();
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Nothing reaches the callback here directly; it is passed on together with the key and
        // the inherited state.
        AirhealthRequests.parseTopicResponse(response, key, callback, state);
    }
}
