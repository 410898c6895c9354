/*
 * Handles the evaluate bar of one topic row: open detail, praise, collect and reply. Praise and
 * collect send the request first, then flip the local flag and count and redraw the bar, without
 * waiting for the server.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.TopicApi;
import com.yolanda.cs10.airhealth.fragment.TopicDetailFragment;
import com.yolanda.cs10.airhealth.view.topic.TopicEvaluateView.TopicEvaluateCallBack;
import com.yolanda.cs10.model.Topic;

class TopicEvaluateCallback implements TopicEvaluateCallBack {
    final Topic topic;
    final int position;
    final TopicViewHolder4 holder;
    final CircleTopicAdapter adapter;

    TopicEvaluateCallback(CircleTopicAdapter adapter, Topic topic, int position, TopicViewHolder4 holder) {
        this.adapter = adapter;
        this.topic = topic;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onTopicDetail() {
        adapter.fragment.turnTo(new TopicDetailFragment().setTopic(topic).setTopicIndex(position).setCircle(adapter.circle));
    }

    @Override
    public void onPraised() {
        // The flag sent comes from the state before the flip: 1 to praise a topic not yet praised,
        // 0 to undo.
        TopicApi.likeTopic(topic.topicId, topic.isPraise ? 0 : 1);
        topic.isPraise = !topic.isPraise;
        if (topic.isPraise) {
            topic.praiseCount++;
        } else {
            topic.praiseCount--;
        }
        // This must come after isPraise is flipped, because togglePraise reads the new value to
        // decide whether to add or remove the user.
        adapter.togglePraise(topic);
        holder.evaluateView.initEvaluate(topic);
        adapter.bindPraise(holder, topic);
    }

    @Override
    public void onCollected() {
        // As with praise, 1 means collect and 0 means undo, based on the state before the flip
        // below.
        TopicApi.collectTopic(topic.topicId, topic.isCollect ? 0 : 1, new EmptyApiCallback(TopicEvaluateCallback.this));
        topic.isCollect = !topic.isCollect;
        if (topic.isCollect) {
            topic.collectCount++;
        } else {
            topic.collectCount--;
        }
        // Reads the topic back from the adapter's list by position; that is the same object unless
        // replaceTopic has put a new one there.
        holder.evaluateView.initEvaluate(adapter.topics.get(position));
    }

    @Override
    public void onReply() {
        adapter.listener.onTopicReply(topic, position);
    }
}
