/*
 * Response handler for syncQq. Any success calls callback with null and ignores the body; onError
 * is not overridden here.
 */
package com.yolanda.cs10.measure;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class QqSyncHttpCallback extends Http {
    final SimpleCallback callback;

    QqSyncHttpCallback(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject json) {
        callback.onSuccess(null);
    }
}
