/*
 * Runs the given Runnable when a reply succeeds and ignores the JSON body; it overrides only
 * onSuccess.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class RunnableCallback extends Http {
    final Runnable callback;

    RunnableCallback(ActivityHost host, Runnable callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        callback.run();
    }
}
