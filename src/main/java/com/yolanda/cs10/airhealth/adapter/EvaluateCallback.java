/*
 * Handles the topic row's evaluate bar. Reply requests go to the adapter's ReplyActionListener.
 * Collect and praise taps send a request, flip the topic's flag and count at once without waiting
 * for the result, then redraw the bar from the changed topic.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.TopicApi;
import com.yolanda.cs10.airhealth.view.topic.TopicEvaluateView;

class EvaluateCallback implements TopicEvaluateView.TopicEvaluateCallBack {

    final TopicDetailAdapter adapter;

    final TopicViewHolder2 holder;

    EvaluateCallback(TopicDetailAdapter adapter, TopicViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onReply() {
        adapter.replyListener.onReplyRequested();
    }

    @Override
    public void onTopicDetail() {
    }

    @Override
    public void onCollected() {
        // The second argument is the target state, computed before the flip: 1 collects an
        // uncollected topic and 0 undoes it.
        TopicApi.collectTopic(adapter.topic.topicId, adapter.topic.isCollect ? 0 : 1, new CollectResultCallback(this));

        adapter.topic.isCollect = !adapter.topic.isCollect;
        if (this.adapter.topic.isCollect) {
            adapter.topic.collectCount++;
        } else {
            adapter.topic.collectCount--;
        }
        holder.evaluateView.initEvaluate(adapter.topic);
    }

    @Override
    public void onPraised() {
        TopicApi.likeTopic(adapter.topic.topicId, adapter.topic.isPraise ? 0 : 1);

        adapter.topic.isPraise = !adapter.topic.isPraise;
        if (this.adapter.topic.isPraise) {
            adapter.topic.praiseCount++;
        } else {
            adapter.topic.praiseCount--;
        }
        // This call must follow the flip, since updatePraiseUsers reads isPraise to decide whether
        // to add or remove the current user.
        adapter.updatePraiseUsers(adapter.topic);
        holder.evaluateView.initEvaluate(adapter.topic);
        adapter.bindPraiseUsers(holder.usersView, this.adapter.getPraiseDisplayCount(this.adapter.topic));
    }
}
