/*
 * Handles taps in the topic's title view. The author's head and name both open the author's
 * profile. An image in the top grid opens the big-image viewer at that index over all the topic's
 * remote images. A report link fetches that measurement, and ReportDataCallback then shows it.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.fragment.ShowBigImageFragment;
import com.yolanda.cs10.airhealth.view.topic.TopicDetailTitleView;
import com.yolanda.cs10.measure.MeasureHelper;

class TopicTitleListener implements TopicDetailTitleView.TopicDetailTitleListener {

    final TopicDetailAdapter adapter;

    TopicTitleListener(TopicDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChangeContentStatus() {
    }

    @Override
    public void onAuthorHead() {
        adapter.openUserProfile(adapter.topic.authorId, adapter.topic.roleType);
    }

    @Override
    public void onAuthorName() {
        adapter.openUserProfile(adapter.topic.authorId, adapter.topic.roleType);
    }

    @Override
    public void onTopGridViewItem(int position) {
        adapter.fragmentHost.turnTo(new ShowBigImageFragment().setIndex(position).setRemoteUrls(adapter.topic.allRemoteImageUrls()));
    }

    @Override
    public void onShowReportData(long measureId) {
        MeasureHelper.fetchSingle(this.adapter.fragmentHost, measureId, new ReportDataCallback(this));
    }
}
