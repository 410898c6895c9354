/*
 * Does the same routing as the host-bound topic callback but is built without an ActivityHost:
 * unchanged calls onStart, errors call onFailure, and success defers to parseTopicResponse with
 * key and state.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class StringTargetNoContextCallback extends Http {
    final String key;
    final SimpleCallback callback;

    StringTargetNoContextCallback(String key, SimpleCallback callback) {
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onUnchanged() {
        callback.onStart();
    }

    @Override
    public void onError(int error, String msg) {
        // Errors are reported through onFailure with no arguments.
        callback.onFailure();
    }

    @Override
    public void onSuccess(JSONObject response) {
        AirhealthRequests.parseTopicResponse(response, key, callback, state);
    }
}
