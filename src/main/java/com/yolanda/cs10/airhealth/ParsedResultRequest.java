/*
 * Converts a successful response into member groups via TopicParser.parseMemberGroups and delivers
 * them to the callback; errors follow Http's default path.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class ParsedResultRequest extends Http {
    final SimpleCallback callback;

    ParsedResultRequest(ActivityHost host, SimpleCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject obj) {
        // If parsing throws, the callback is never called.
        callback.onSuccess(TopicParser.parseMemberGroups(obj));
    }
}
