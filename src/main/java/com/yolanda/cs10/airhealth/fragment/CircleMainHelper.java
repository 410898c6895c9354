/*
 * Loads and shows one circle's topic list and holds the pending reply or publish state that the
 * host fragment applies when the page comes back. Its settings come from TopicQueryBuilder.
 * mCircle and mMainData are only read here, so initAdapter and getCirclePageData need them to be
 * set first. setCurProperties or setType records a pending change, and refreshAdapter applies it
 * and then clears it through initProperties. circleRequestStatus decides whether show and hide
 * toggle the progress indicator or the failure image.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.ImageView;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.TopicQueryBuilder;
import com.yolanda.cs10.airhealth.adapter.CircleTopicAdapter;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;

import java.util.List;

public class CircleMainHelper {

	BaseFragment mBf;
	Topic curTopic;
	Reply curReply;
	Circle mCircle;
	int curPosition;
	ReplyEnum mStatus;
	RefreshAndLoadListView mRefreshLv;
	BottomReplyView mReplyView;
	ImageView mPublishIv;

	CircleTopicAdapter mAdapter;

	List<Topic> mMainData;

	/**
	 * Circle id from the builder, used for the index requests. Paged requests use mCircle's server
	 * id instead.
	 */
	long circleServerId;
	/**
	 * Next page for load-more. The first page comes from the index requests.
	 */
	int curPage;
	int circleRequestStatus;

	private boolean selfCreate;

	public CircleMainHelper(TopicQueryBuilder helper) {
		mBf = helper.host;
		mRefreshLv = helper.listView;
		mReplyView = helper.replyView;
		mPublishIv = helper.imageView;
		circleServerId = helper.id;

		// The publish icon starts hidden, and the reply bar is attached as the list's bottom view.
		curPage = 2;
		mPublishIv.setVisibility(View.GONE);
		mRefreshLv.setBottomView(mReplyView);
	}

	final void addData(List<Topic> mainData, List<Topic> list) {
		// Appends the new page after the existing topics.
		mainData.addAll(mainData.size(), list);

	}

	/**
	 * 获得服务器的圈子分页数据
	 */
	final void getCirclePageData() {
		String type = "club";
		String lastUpdateTime = null;
		// The update time of the last loaded topic goes with the page request. It is null when
		// nothing is loaded yet.
		if (!AirhealthRequests.isEmpty(mMainData)) {
			lastUpdateTime = mMainData.get(mMainData.size() - 1).updateTime;
		}
		AirhealthRequests.loadClubExperts(mCircle.getServerId(), type, curPage, lastUpdateTime,new CircleMainTopicPageCallback(this));

	}

	/**
	 * 顶部刷新
	 */
	final void getFirstPageData() {
		AirhealthRequests.loadClubExpertIndex(circleServerId, "club", new CircleMainRefreshCallback(this));
	}

	/**
	 * 初始化控件
	 */
	final void initAdapter() {
		// Does nothing when the fragment is detached from its activity, so no views or adapter are
		// touched.
		if (mBf.getActivity() != null) {
			mRefreshLv.setVisibility(View.VISIBLE);
			mAdapter = new CircleTopicAdapter(mBf, mMainData,
					mCircle, new CircleMainReplyListener(this));
			setLoadMoreDataListener();
			setReplyStatusListener();
			// Circles marked with setSelfCircle also show their circle code in the adapter.
			if (selfCreate) {
				mAdapter.showCircleCode();
			}
			mRefreshLv.setAdapter(mAdapter);
			// Load-more is on only when there are at least 10 topics. It is off when the list is
			// empty or null.
			if (!AirhealthRequests.isEmpty(mMainData)) {
				mRefreshLv.setPullLoadEnable(mMainData.size() >= 10);
			} else {
				mRefreshLv.setPullLoadEnable(false);
			}
		}
	}

	/**
	 * 设置底部刷新监听
	 */
	private void setLoadMoreDataListener() {
		mRefreshLv.setXListViewListener(new CircleMainRefreshListener(this));
	}

	/**
	 * 设置 回复状态监听
	 */
	private void setReplyStatusListener() {
		mRefreshLv.setListener(new CircleMainScrollListener(this));
	}

	public Circle getCircle() {
		return mCircle;
	}

	public void hide() {
		mRefreshLv.setVisibility(View.GONE);
		// Status 0 or 4 clears the progress indicator. Status 3 clears the failure image only when
		// no adapter exists yet. Other values only hide the list.
		if (circleRequestStatus == 4
				|| circleRequestStatus == 0) {
			mBf.hideProgress();
		} else if (circleRequestStatus == 3) {
			if (mAdapter == null) {
				mBf.hideFailureImage();
			}
		}
	}

	/**
	 * 恢复属性，隐藏回复栏
	 */
	void initProperties() {
		curTopic = null;
		curReply = null;
		mStatus = null;
		showBottomReply(false);

	}

	public void notifyData() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public boolean refreshAdapter() {
		// Returns true only when a pending status was present and has been consumed. Statuses
		// other than the two cases are simply cleared.
		boolean result = false;
		if (mStatus != null) {
			switch (mStatus) {
			case FROM_TOPIC_REPLY:// 话题回复
				// A reply is applied to its row only while the list is visible.
				if (mRefreshLv.getVisibility() == View.VISIBLE) {
					upDateItem();
				}
				break;
			case ADD_TOPIC:// 添加Topic
				// A new topic goes to the top of the list and raises the circle's topic count by
				// one.
				mMainData.add(0, curTopic);
				mCircle.topicNumber++;
				mAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
			initProperties();
			result = true;
		}
		return result;
	}

	/**
	 * 服务器中请求 圈子数据
	 */
	void refreshUseCache() {
		AirhealthRequests.loadClubExpertIndexWithTag(mBf, circleServerId, "club", new CircleMainDataCallback(this));
	}

	public void setCurProperties(Topic topic, int position, ReplyEnum status) {
		this.curTopic = topic;
		this.curPosition = position;
		this.mStatus = status;

	}

	public void setSelfCircle() {
		this.selfCreate = true;
	}

	public void setType(ReplyEnum mReplyEnum) {
		this.mStatus = mReplyEnum;
	}

	public void show() {
		mRefreshLv.setVisibility(View.VISIBLE);
		if (circleRequestStatus == 4
				|| circleRequestStatus == 0) {
			// Mirrors hide: status 0 or 4 shows progress, and status 3 shows the failure image
			// when no adapter exists yet.
			mBf.showProgress();
		} else if (circleRequestStatus == 3) {
			if (mAdapter == null) {
				mBf.showFailureImage();
			}
		}
	}

	public void showBottomReply(boolean showBottom) {
		if (showBottom) {
			// Opens the bar for the pending topic, reply, position and status.
			mReplyView.setVisibility(View.VISIBLE);
			mReplyView.initBottomReplyView(mBf, curTopic, curReply,
					curPosition, mStatus);
		} else {// 隐藏控制
			// The keyboard is hidden only while the fragment still has its base activity.
			if (mBf.getBaseActivity() != null) {
				mBf.getBaseActivity().hideInput();
			}
			mReplyView.dismissBottomView();
		}
	}

	/**
	 * 更新当前话题
	 */
	public void upDateItem() {
		// Replaces the topic at curPosition with curTopic and clears the pending state. It is a
		// no-op before the adapter exists.
		if (mAdapter != null) {
			mAdapter.setCircle(mCircle);
			mAdapter.replaceTopic(curPosition, curTopic);
			initProperties();
		}
	}

}
