/*
 * Host callbacks for starting a reply to a topic or to an existing reply.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;

public interface TopicListener {
	void onReplyClicked(Reply reply, Topic topic, int position);
	void onTopicReply(Topic topic, int position);
}
