/*
 * Ends a topic detail load. Both outcomes stop pull-to-refresh, hide the progress circle and turn
 * booth mode off; success also stores and shows the topic.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;

class TopicDetailLoadCallback extends SimpleCallback<Topic> {
    final TopicDetailFragment fragment;

    TopicDetailLoadCallback(TopicDetailFragment topicDetailFragment) {
        fragment = topicDetailFragment;
    }

    @Override
    public void onFailure(Object... params) {
        fragment.lv.stopRefresh();
        fragment.circleProgress.setVisibility(View.GONE);
        fragment.lv.setBoothMode(false);
    }

    @Override
    public void onSuccess(Topic topic) {
        fragment.lv.stopRefresh();
        fragment.curTopic = topic;
        // Page 2 is the next reply page to fetch, because this load already brought the first;
        // TopicReplyPageTask raises it after each page.
        fragment.page = 2;
        if (topic != null) {
            fragment.adapter.setTopic(topic);
            fragment.adapter.notifyDataSetChanged();
            // Pull-to-load is enabled only when the first page came back full: 10 replies enable
            // it and 6 disable it.
            fragment.lv.setPullLoadEnable(fragment.curTopic.subReply.size() >= 10);
        }
        fragment.circleProgress.setVisibility(View.GONE);
        fragment.lv.setBoothMode(false);
    }
}
