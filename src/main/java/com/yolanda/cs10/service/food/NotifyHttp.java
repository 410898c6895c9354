/*
 * On a successful response the body is discarded and the SimpleCallback is called with null, so
 * the caller learns only that the request succeeded.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class NotifyHttp extends Http {
    final SimpleCallback callback;

    NotifyHttp(com.yolanda.cs10.base.ActivityHost activityHost, SimpleCallback callback) {
        super(activityHost);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        callback.onSuccess(null);
    }
}
