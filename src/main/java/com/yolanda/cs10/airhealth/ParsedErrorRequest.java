package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class ParsedErrorRequest extends Http {
    final SimpleCallback callback;

    ParsedErrorRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // The error message goes to onFailure first, and Http's default error handling still runs
        // after it.
        callback.onFailure(errorMessage);
        super.onError(errorCode, errorMessage);
    }

    @Override
    public void onSuccess(JSONObject obj) {
        callback.onSuccess(TopicParser.parseMemberGroups(obj));
    }
}
