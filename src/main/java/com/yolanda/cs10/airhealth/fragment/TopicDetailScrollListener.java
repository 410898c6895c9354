/*
 * Hides the topic detail bottom reply bar whenever the list reports scrolling; the floating-view
 * callback does nothing.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView.TopicReplyStatusListener;

class TopicDetailScrollListener implements TopicReplyStatusListener {
    final TopicDetailFragment fragment;

    TopicDetailScrollListener(TopicDetailFragment topicDetailFragment) {
        fragment = topicDetailFragment;
    }

    @Override
    public void onScrolling() {
        fragment.showBottomReply(false);
    }

    @Override
    public void onShowFloatingView(boolean flag) {
    }
}
