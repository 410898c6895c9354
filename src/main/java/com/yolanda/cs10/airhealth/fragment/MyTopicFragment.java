/*
 * Two tabs: topics the user published and topics the user joined by commenting, each with its own
 * LoadTopicHelper sharing one reply bar. The published helper is built and loaded in initData. The
 * joined helper is built only when the second tab is first chosen, and its show starts the load.
 * Topic changes, returns to the screen and failure retries are routed to the helper of the visible
 * list or selected tab.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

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

public class MyTopicFragment extends BaseFragment implements TopicChangeListener {

	/**
	 * Radio indices for the two tabs, in the order of the radio titles.
	 */
	private static final int PUBLISH_TOPIC = 0;
	private static final int JOIN_TOPIC = 1;

	@ViewInject(id = R.id.lv)
	RefreshAndLoadListView publishRl;
	@ViewInject(id = R.id.otherLv)
	RefreshAndLoadListView joinRl;

	@ViewInject(id = R.id.bottomReply)
	BottomReplyView bottomReply;
	LoadTopicHelper mPublishHelper;
	LoadTopicHelper mJoinHelper;

	private int selectIndex = 0;

	@Override
	protected void initData() {

		mPublishHelper = new TopicQueryBuilder().setHost(this).setListView(publishRl).setReplyView(bottomReply)
				.setTopicClass(TopicCategory.MY_TOPIC).buildLoadTopicHelper();
		mPublishHelper.refreshUseCache();
	}

	@Override
	public int getResId() {
		return R.layout.air_my_topic_fragment;
	}

	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.my_topic);
	}

	@Override
	public String[] getRadioTitles() {
		return BaseApp.loadStringArray(R.array.my_topic_array);
	}

	@Override
	public int getRadioDefaultIndex() {
		return selectIndex;
	}

	@Override
	public void onRadioClicked(int index) {
		// Before switching, the visible list drops its pending topic state and hides the reply
		// bar, so a pending change is not applied to the other list.
		if (publishRl.getVisibility() == View.VISIBLE) {
			if (mPublishHelper != null) {
				mPublishHelper.initProperties();
			}
		} else if (joinRl.getVisibility() == View.VISIBLE) {
			if (mJoinHelper != null) {
				mJoinHelper.initProperties();
			}
		}
		selectIndex = index;
		switch (selectIndex) {
		case PUBLISH_TOPIC:
			mPublishHelper.show();
			mJoinHelper.hide();
			break;
		case JOIN_TOPIC:
			mPublishHelper.hide();
			// Built on first use only; later switches reuse the same helper and its loaded data.
			if (mJoinHelper == null) {
				mJoinHelper = new TopicQueryBuilder().setHost(this).setListView(joinRl).setReplyView(bottomReply)
						.setTopicClass(TopicCategory.MY_COMMENT).buildLoadTopicHelper();
			}
			mJoinHelper.show();
			break;
		}
	}

	@Override
	public void onPublishTopic(Topic topic) {

	}

	@Override
	public void onFailureImageClick() {
		// Retries the load for the tab that is selected.
		if (selectIndex == 0) {
			mPublishHelper.refreshUseCache();
		} else if (selectIndex == 1) {
			mJoinHelper.refreshUseCache();
		}
	}

	@Override
	public void onTopicChanged(Topic topic, int position, ReplyEnum type) {
		// The published list only records the change and applies it in initBackData. The joined
		// list applies it at once through refreshAdapter.
		if (publishRl.getVisibility() == View.VISIBLE) {
			if (mPublishHelper != null) {
				mPublishHelper.setCurProperties(type, topic, position);
			}
		} else if (joinRl.getVisibility() == View.VISIBLE) {
			if (mJoinHelper != null) {
				mJoinHelper.setCurProperties(type, topic, position);
				mJoinHelper.refreshAdapter();
			}

		}
	}

	@Override
	public void initBackData() {
		// Only the visible list applies its recorded change on return.
		if (publishRl.getVisibility() == View.VISIBLE) {
			if (mPublishHelper != null) {
				mPublishHelper.refreshAdapter();
			}
		} else if (joinRl.getVisibility() == View.VISIBLE) {
			if (mJoinHelper != null) {
				mJoinHelper.refreshAdapter();
			}
		}

	}
}
