/*
 * Refreshes a given Topic from a detail response by parsing into that same object and passing it
 * to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;

final class TopicDetailHttp2 extends Http {

    final SimpleCallback callback;

    final Topic topic;

    TopicDetailHttp2(ActivityHost activity, SimpleCallback callback, Topic topic) {
        super(activity);
        this.callback = callback;
        this.topic = topic;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // An empty response returns early, so the callback is never called and the topic keeps its
        // old fields.
        if (response.isEmpty()) return;

        // A null source name leaves topicCategory to the hot and essence flags in the response.
        Topic finalTopic = TopicParser.parseTopic(topic, response, null);
        callback.onSuccess(finalTopic);
    }
}
