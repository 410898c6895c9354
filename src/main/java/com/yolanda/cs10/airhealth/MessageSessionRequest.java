/*
 * Extracts message_session_id from the response and passes it to the callback as a Long.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class MessageSessionRequest extends Http {
    final SimpleCallback callback;

    MessageSessionRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        // If the key is absent, getLong yields null and the callback receives null.
        callback.onSuccess(obj.getLong("message_session_id"));
    }
}
