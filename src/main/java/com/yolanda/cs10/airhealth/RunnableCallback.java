/*
 * Ignores the response body and just runs the stored Runnable when the request succeeds, so
 * callers only learn that it succeeded.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class RunnableCallback extends Http {
    final Runnable action;

    RunnableCallback(ActivityHost activity, Runnable action) {
        super(activity);
        this.action = action;
    }

    @Override
    public void onSuccess(JSONObject response) {
        action.run();
    }
}
