/*
 * Reads two counters from the response into a two-element int array and passes it to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class KickedCountRequest extends Http {
    final SimpleCallback callback;

    KickedCountRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        int[] data = new int[2];
        // Index 0 holds kicked_count and index 1 kick_count; a missing key makes unboxing the null
        // Integer throw.
        data[0] = result.getInteger("kicked_count");
        data[1] = result.getInteger("kick_count");
        callback.onSuccess(data);
    }
}
