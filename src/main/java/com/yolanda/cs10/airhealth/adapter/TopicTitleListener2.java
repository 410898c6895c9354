/*
 * Receives title-area events for one row, captured with that row's position and topic, and
 * forwards them. Deletion goes through a confirmation dialog; image taps open the viewer; report
 * taps fetch measurement data; title and author taps go to the adapter's navigation methods.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.fragment.ShowBigImageFragment;
import com.yolanda.cs10.airhealth.view.topic.TopicSimpleTitleView;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.DialogFactory;

class TopicTitleListener2 implements TopicSimpleTitleView.SimpleTopicTitleListener {

	final TopicListAdapter adapter;

	final int position;

	final Topic topic;

	TopicTitleListener2(TopicListAdapter adapter, int position, Topic topic) {
		this.adapter = adapter;
		this.position = position;
		this.topic = topic;
	}

	@Override
	public void onDelTopic() {
		DialogFactory.showCustomDialog(adapter.fragment.getActivity(), new DeleteTopicDialog(this));
	}

	@Override
	public void onInCircle() {
	}

	@Override
	public void onShowBigImage(int index) {
		// index is the tapped image; the viewer gets every remote image URL of the topic.
		adapter.fragment.turnTo(new ShowBigImageFragment().setIndex(index).setRemoteUrls(topic.allRemoteImageUrls()));
	}

	@Override
	public void onShowReportData(long uid) {
		MeasureHelper.fetchSingle(adapter.fragment, uid, new ReportCallback(this));
	}

	/**
	 * The topic passed in hides the captured field; the detail opens with it and the row position
	 * captured at bind time.
	 */
	@Override
	public void onTitleContent(Topic topic) {
		adapter.openTopicDetail(topic, position);
	}

	/**
	 * Role handling is left to the adapter, which ignores roles other than 0, 1 and 2.
	 */
	@Override
	public void onTopicAuthorInfo(long cuId, int roleType) {
		adapter.handleAuthorInfo(cuId, roleType);
	}
}
