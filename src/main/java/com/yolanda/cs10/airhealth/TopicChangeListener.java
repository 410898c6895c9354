/*
 * Callback for two topic events: a newly published topic and a change to an existing topic.
 */
package com.yolanda.cs10.airhealth;

import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.model.Topic;

public interface TopicChangeListener {
    // 发表话题完成
    void onPublishTopic(Topic topic);

    // 话题内容发生改变
    void onTopicChanged(Topic topic, int type, ReplyEnum replyType);
}
