/*
 * Callbacks the topic list adapter raises when the user taps publish, replies to a topic, or taps
 * a reply's text; each position is an index into the topic list.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;

public interface CircleActionListener {

    void onPublish();

    void onTopicReply(Topic topic, int position);

    void onReplyContent(Reply reply, Topic topic, int position);
}
