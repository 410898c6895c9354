/*
 * Runs the stored Runnable when the request succeeds; the response body is ignored, leaving the
 * task to decide what follows.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class RunnableHttp extends Http {

    final Runnable task;

    RunnableHttp(com.yolanda.cs10.base.ActivityHost activityHost, Runnable task) {
        super(activityHost);
        this.task = task;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        task.run();
    }
}
