/*
 * Refreshes an existing Circle in place with the check status and creation date from the response,
 * then returns that same instance to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

final class CircleStatusRequest extends Http {
    final Circle circle;
    final SimpleCallback callback;

    CircleStatusRequest(ActivityHost host, Circle circle, SimpleCallback callback) {
        super(host);
        this.circle = circle;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // The caller's object is changed directly, so any other holder of it sees the new status.
        circle.status = result.getIntValue("check_status");
        circle.setBirthday(result.getDate("created_at"));
        callback.onSuccess(circle);
    }
}
