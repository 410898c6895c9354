/*
 * Passes the whole successful JSON response to the callback untouched. Errors are not overridden
 * here and stay with the Http base class.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class RawResultHttp extends Http {

    final SimpleCallback callback;

    RawResultHttp(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        callback.onSuccess(response);
    }
}
