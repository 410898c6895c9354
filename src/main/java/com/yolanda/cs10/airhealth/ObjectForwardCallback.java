package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class ObjectForwardCallback extends Http {
    final SimpleCallback callback;

    ObjectForwardCallback(ActivityHost activity, SimpleCallback callback) {
        super(activity);
        this.callback = callback;
    }

    /**
     * Errors are reported through onFailure with no arguments, so the callback never gets the
     * error code or message.
     */
    @Override
    public void onError(int error, String msg) {
        callback.onFailure();
    }

    @Override
    public void onSuccess(JSONObject response) {
        callback.onSuccess(response);
    }
}
