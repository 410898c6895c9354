/*
 * Handles taps on a topic row's title area: it opens the image viewer, the author's profile, the
 * topic detail, or a measurement report. The report is fetched first and shown by
 * ReportDataCallback2.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.fragment.ShowBigImageFragment;
import com.yolanda.cs10.airhealth.fragment.TopicDetailFragment;
import com.yolanda.cs10.airhealth.view.topic.TopicSimpleTitleView.SimpleTopicTitleListener;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.Topic;

class TopicTitleCallback implements SimpleTopicTitleListener {
    /**
     * Index into the adapter's topics list; TopicDetailFragment receives it as the topic index.
     */
    final int position;
    final Topic topic;
    final CircleTopicAdapter adapter;

    TopicTitleCallback(CircleTopicAdapter adapter, int position, Topic topic) {
        this.adapter = adapter;
        this.position = position;
        this.topic = topic;
    }

    @Override
    public void onInCircle() {
        // DO_NOTHING
    }

    @Override
    public void onShowBigImage(int position) {
        final ShowBigImageFragment item = new ShowBigImageFragment().setIndex(position).setRemoteUrls(topic.allRemoteImageUrls());
        adapter.fragment.turnTo(item);
    }

    @Override
    public void onTopicAuthorInfo(long userId, int roleType) {
        adapter.openUserProfile(userId, roleType, 0);
    }

    @Override
    public void onShowReportData(long serverId) {
        // The fetch result goes to ReportDataCallback2, which reads this callback's topic to
        // describe the author.
        MeasureHelper.fetchSingle(adapter.fragment , serverId , new ReportDataCallback2(TopicTitleCallback.this));
    }

    @Override
    public void onDelTopic() {

    }

    @Override
    public void onTitleContent(Topic topic) {
        // Uses the topic passed by the title view rather than the field, but the index from this
        // callback.
        adapter.fragment.turnTo(new TopicDetailFragment().setTopic(topic).setTopicIndex(position).setCircle(adapter.circle));
    }
}
