/*
 * Connects the topic detail list's gestures to the fragment: pulling down reloads the topic, and
 * loading more at the end fetches the next reply page.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView.IXListViewListener;

class TopicDetailRefreshListener implements IXListViewListener {
    final TopicDetailFragment fragment;

    TopicDetailRefreshListener(TopicDetailFragment topicDetailFragment) {
        fragment = topicDetailFragment;
    }

    @Override
    public void onLoadMore() {
        fragment.replyPageData();
    }

    @Override
    public void onRefresh() {
        fragment.initNormalTopicData();
    }
}
