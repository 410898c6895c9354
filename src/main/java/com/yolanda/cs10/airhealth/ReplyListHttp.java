package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

/**
 * Loads the reply list of one topic. Failure hands the error text to onFailure.
 */
final class ReplyListHttp extends Http {

    final SimpleCallback callback;

    final long topicId;

    ReplyListHttp(SimpleCallback callback, long topicId) {
        super();
        this.callback = callback;
        this.topicId = topicId;
    }

    @Override
    public void onError(int errorCode, String error) {
        // Failure passes the error text, not a list, through the same callback.
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(JSONObject response) {
        callback.onSuccess(TopicParser.parseReplies(response, topicId));
    }
}
