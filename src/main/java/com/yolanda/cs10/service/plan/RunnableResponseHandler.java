/*
 * Adapts a Runnable to an Http response handler: on success it runs the callback and ignores the
 * response body.
 */
package com.yolanda.cs10.service.plan;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class RunnableResponseHandler extends Http {
    final Runnable callback;

    RunnableResponseHandler(ActivityHost activityHost, Runnable callback) {
        super(activityHost);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject arg0) {
        callback.run();
    }
}
