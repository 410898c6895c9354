/*
 * Parses the topic_list array into Topic objects, taking author gender and avatar from each
 * entry's nested user_info object, and passes the list to the callback.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;

import java.util.ArrayList;
import java.util.List;

final class TopicListRequest extends Http {
    final SimpleCallback callback;

    /**
     * Takes no ActivityHost and calls Http's no-argument constructor implicitly.
     */
    TopicListRequest(SimpleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // A failure is reported through onSuccess with an empty String, so the callback gets a
        // String on error and a List on success.
        callback.onSuccess("");
    }

    @Override
    public void onSuccess(JSONObject obj) {
        JSONArray topicArray = obj.getJSONArray("topic_list");
        List<Topic> topicArrayList = new ArrayList<Topic>();
        for (int i = 0; i < topicArray.size(); i++) {
            JSONObject topicJSON = topicArray.getJSONObject(i);
            JSONObject userJSON = topicJSON.getJSONObject("user_info");
            Topic topic = new Topic();
            topic.topicId = topicJSON.getIntValue("topic_id");
            topic.content = topicJSON.getString("content");
            topic.inCircleName = topicJSON.getString("club_name");
            topic.gender = userJSON.getIntValue("gender");
            topic.praiseCount = topicJSON.getIntValue("like_count");
            topic.replyCount = topicJSON.getIntValue("review_count");
            topic.collectCount = topicJSON.getIntValue("collect_count");
            // Flags count as set only when exactly 1; 0, a missing key or any other value gives
            // false.
            topic.isCollect = topicJSON.getIntValue("collect_flag") == 1;
            topic.isPraise = topicJSON.getIntValue("like_flag") == 1;
            topic.avatarUrl = userJSON.getString("avatar");
            topicArrayList.add(topic);
        }

        callback.onSuccess(topicArrayList);
    }
}
