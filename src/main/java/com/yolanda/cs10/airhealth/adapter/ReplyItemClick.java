/*
 * Click handler for one reply in a topic's comment list. It forwards that reply, its topic and the
 * row position given at bind time to the adapter's TopicListener.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.view.XRTextView.OnClickListener;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;

// 评论列表监听
class ReplyItemClick implements OnClickListener {
	ReplyItemClick(TopicListAdapter topicListAdapter, Reply reply, Topic topic,
			int position) {
		this.adapter = topicListAdapter;
		this.reply = reply;
		this.topic = topic;
		this.position = position;
	}

	final TopicListAdapter adapter;

	final Reply reply;

	final Topic topic;

	final int position;

	@Override
	public void onClick() {
		adapter.evaluateListener.onReplyClicked(reply, topic, position);
	}
}
