/*
 * Converts a topic list response into Topic objects for the SimpleCallback, which receives null
 * both on a request error and when the list is empty.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;

import java.util.ArrayList;
import java.util.List;

final class TopicListCallback extends Http {
    final SimpleCallback callback;

    TopicListCallback(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int error, String msg) {
        // Errors are reported as a successful null result, the same value an empty topic list
        // produces.
        callback.onSuccess((Object) null);
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray array = response.getJSONArray("topic_list");
        if (array == null) {
            throw new RuntimeException("数据为null");
        }
        // data stays null for a zero-length array; otherwise it is presized to the array length
        // and filled in order.
        List<Topic> data = null;
        int size = array.size();
        if (size > 0) {
            data = new ArrayList<Topic>(size);
            for (int i = 0; i < size; i++) {
                data.add(TopicParser.parseTopic(new Topic(), array.getJSONObject(i), null));
            }
        }
        callback.onSuccess(data);
    }
}
