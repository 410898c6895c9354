/*
 * Handles the cached topic list request from TopicApi.loadTopics: a fresh response goes to
 * parseTopicList with the query's page and the inherited state, an unchanged one triggers the
 * callback's onStart, and errors pass only the message.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class TopicListHttp extends Http {
    final TopicQueryBuilder query;
    final SimpleCallback callback;

    TopicListHttp(TopicQueryBuilder query, final SimpleCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onUnchanged() {
        callback.onStart();
    }

    @Override
    public void onError(int code, final String message) {
        callback.onFailure(message);
    }

    @Override
    public void onSuccess(final JSONObject object) {
        TopicApi.parseTopicList(object, query.page, callback, this.state);
    }
}
