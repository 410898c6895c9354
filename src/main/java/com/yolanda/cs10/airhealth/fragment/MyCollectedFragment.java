/*
 * Shows the user's collected topics through a LoadTopicHelper set to the collect category,
 * starting the load as soon as data is initialised. Topic changes are only recorded in the helper;
 * they are applied in initBackData on return, where a topic that is no longer collected drops out
 * of the list. Tapping the failure image runs initData again, which builds a fresh helper and
 * reloads.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.TopicCategory;
import com.yolanda.cs10.airhealth.TopicChangeListener;
import com.yolanda.cs10.airhealth.TopicQueryBuilder;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Topic;

import net.tsz.afinal.annotation.view.ViewInject;

public class MyCollectedFragment extends BaseFragment implements TopicChangeListener {

	@ViewInject(id = R.id.lv)
	RefreshAndLoadListView mCollectRl;
	@ViewInject(id = R.id.bottomReply)
	BottomReplyView bottomReply;

	LoadTopicHelper mHelper;

	@Override
	protected void initData() {
		// Builds a new helper on each call, so a retry starts again from page state set by the
		// constructor.
		mHelper = new TopicQueryBuilder().setHost(this).setListView(mCollectRl)
				.setReplyView(bottomReply).setTopicClass(TopicCategory.MY_COLLECT).buildLoadTopicHelper();
		mHelper.refreshUseCache();
	}

	@Override
	public int getResId() {
		return R.layout.air_my_topic_fragment;
	}

	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.my_collected);
	}

	@Override
	public void onPublishTopic(Topic topic) {

	}

	@Override
	public void onFailureImageClick() {
		initData();
	}

	@Override
	public void onTopicChanged(Topic topic, int position, ReplyEnum type) {
		// Only records the change; the row is updated when the user comes back and initBackData
		// runs.
		mHelper.onTopicChanged(topic, position, type);
	}

	@Override
	public void initBackData() {
		// Guards against initBackData running before initData has built the helper.
		if (mHelper != null) {
			mHelper.refreshAdapter();
		}
	}
}
