/*
 * Receives a response and hands its parsed JSON object to the stored callback on the main thread,
 * by posting a ForwardRunnable that reads the callback back from this instance.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ThreadUtils;

final class AsyncForwardHttp extends Http {
    final SimpleCallback callback;

    AsyncForwardHttp(final SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject object) {
        ThreadUtils.runOnMainThread(new ForwardRunnable(this, object));
    }
}
