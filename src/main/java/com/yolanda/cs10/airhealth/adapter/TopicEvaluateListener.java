/*
 * Handles the collect, praise, reply and detail actions for one topic row, holding the adapter,
 * the topic, the bind-time position and the row holder. Requests go to TopicApi while the topic
 * model and the row update at once.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.TopicApi;
import com.yolanda.cs10.airhealth.view.topic.TopicEvaluateView.TopicEvaluateCallBack;
import com.yolanda.cs10.model.Topic;

/**
 * 话题评价监听
 */
class TopicEvaluateListener implements TopicEvaluateCallBack {

	final TopicListAdapter adapter;

	final Topic topic;
	
	final int position;
	
	final TopicViewHolder3 holder;

	TopicEvaluateListener(TopicListAdapter topicListAdapter, Topic topic, int position, TopicViewHolder3 holder) {
		this.adapter = topicListAdapter;
		this.topic = topic;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onCollected() {
		// When the adapter is frozen, the request is sent and the row at the stored position is
		// removed immediately; otherwise the flag and the count flip in place.
		if (adapter.frozen) {
			// Sends 0 when the topic is already collected and 1 otherwise.
			TopicApi.collectTopic(topic.topicId, topic.isCollect ? 0 : 1, new CollectCallback(this));
			adapter.topics.remove(position);
			adapter.notifyDataSetChanged();
		} else {
			TopicApi.collectTopic(topic.topicId, topic.isCollect ? 0 : 1, new PraiseCallback(this));
			// For example, a topic that is not collected and has count 3 sends 1, then becomes
			// collected with count 4.
			topic.isCollect = !topic.isCollect;
			if (topic.isCollect)
				topic.collectCount++;
			else
				topic.collectCount--;
			holder.evaluateView.initEvaluate(topic);
		}
	}

	@Override
	public void onPraised() {
		// Praise uses the same toggle: a praised topic sends 0, is unmarked, and its count drops
		// by one.
		TopicApi.likeTopic(topic.topicId, topic.isPraise ? 0 : 1);
		topic.isPraise = !topic.isPraise;
		if (topic.isPraise)
			topic.praiseCount++;
		else
			topic.praiseCount--;
		adapter.togglePraise(topic);
		adapter.showPraiseUsers(holder, topic);
		holder.evaluateView.initEvaluate(topic);
	}

	@Override
	public void onReply() {
		adapter.evaluateListener.onTopicReply(topic, position);
	}

	@Override
	public void onTopicDetail() {
		adapter.openTopicDetail(topic, position);
	}
}
