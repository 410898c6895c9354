/*
 * Handles the newer-topics request from TopicApi.loadNewerTopics, passing the response to
 * parseTopicList with the query's page and the inherited state; on error the callback receives
 * only the code.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class TopicListRefreshHttp extends Http {
    final TopicQueryBuilder query;
    final SimpleCallback callback;

    TopicListRefreshHttp(TopicQueryBuilder query, final SimpleCallback callback) {
        this.query = query;
        this.callback = callback;
    }

    @Override
    public void onError(int code, final String message) {
        callback.onFailure(code);
    }

    @Override
    public void onSuccess(final JSONObject object) {
        TopicApi.parseTopicList(object, query.page, callback, this.state);
    }
}
