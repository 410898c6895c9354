/*
 * Updates a given Expert in place with the check status and creation date from the response, then
 * returns that same instance to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

final class ExpertStatusRequest extends Http {
    final Expert expert;
    final SimpleCallback callback;

    ExpertStatusRequest(ActivityHost host, Expert expert, SimpleCallback callback) {
        super(host);
        this.expert = expert;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        // A missing check_status sets status to 0, because getIntValue returns a primitive.
        expert.status = result.getIntValue("check_status");
        expert.setBirthday(result.getDate("created_at"));
        callback.onSuccess(expert);
    }
}
