/*
 * After a reply sent from the bottom reply bar succeeds, redraws the topic detail list from its
 * adapter's current data.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.topic.BottomReplyView.BottomReplyListener;
import com.yolanda.cs10.model.Topic;

class TopicDetailBottomReplyListener implements BottomReplyListener {
    final TopicDetailFragment fragment;

    TopicDetailBottomReplyListener(TopicDetailFragment topicDetailFragment) {
        fragment = topicDetailFragment;
    }

    @Override
    public void onReplySuccess(Topic topic, int j) {
        fragment.adapter.notifyDataSetChanged();
    }
}
