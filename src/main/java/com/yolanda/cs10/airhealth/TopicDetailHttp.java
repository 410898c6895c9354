/*
 * Fills the caller's Topic in place from the topic detail response and returns that same instance
 * to the callback; on error it forwards both the code and the message.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;

final class TopicDetailHttp extends Http {
    final Topic topic;
    final SimpleCallback callback;

    TopicDetailHttp(Topic topic, final SimpleCallback callback) {
        this.topic = topic;
        this.callback = callback;
    }

    @Override
    public void onError(int code, final String message) {
        callback.onFailure(code, message);
    }

    @Override
    public void onSuccess(final JSONObject object) {
        TopicParser.parseTopic(topic, object, null);
        callback.onSuccess(topic);
    }
}
