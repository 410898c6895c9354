/*
 * Fills the caller's Topic in place from the topic detail response, parsing without a topic class,
 * then passes that same instance to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;

final class TopicDetailFromMessageHttp extends Http {
    final Topic topic;
    final SimpleCallback callback;

    TopicDetailFromMessageHttp(Topic topic, final SimpleCallback callback) {
        this.topic = topic;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final JSONObject object) {
        TopicParser.parseTopic(topic, object, null);
        callback.onSuccess(topic);
    }

}
