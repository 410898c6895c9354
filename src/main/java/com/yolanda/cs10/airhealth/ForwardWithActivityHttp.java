/*
 * Passes a successful response's JSON object to the callback unchanged, while giving the activity
 * host to the Http base class at construction.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class ForwardWithActivityHttp extends Http {
    final SimpleCallback callback;

    ForwardWithActivityHttp(ActivityHost activity, final SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject object) {
        callback.onSuccess(object);
    }
}
