/*
 * Request handler built without an activity; on success it reports a single null value, so the
 * callback learns only that the call succeeded.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class NullResultHttp extends Http {

    final SimpleCallback callback;

    NullResultHttp(SimpleCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        callback.onSuccess((Object) null);
    }
}
