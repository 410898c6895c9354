/*
 * Circle home page with three radio tabs: the circle's topics, its essence topics and a grid of
 * services. CircleMainHelper loads the circle topics at start. A LoadTopicHelper for essence
 * topics is built the first time that tab is picked, so code that uses mEssenceHelper checks it
 * for null first. Both helpers share the bottom reply bar, and topic or reply changes are routed
 * to the helper of the selected tab. Call setCircleId before initData, because the id is handed to
 * both helpers through TopicQueryBuilder.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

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
import com.yolanda.cs10.airhealth.adapter.AnalyzerGridAdapter;

import net.tsz.afinal.annotation.view.ViewInject;

public class CircleMainFragment extends BaseFragment implements TopicChangeListener {

	/**
	 * Radio indices handled in onRadioClicked and onFailureImageClick.
	 */
	private static final int CIRCLE_TAB = 0;
	private static final int ESSENCE_TAB = 1;
	private static final int SERVICE_TAB = 2;

	@ViewInject(id = R.id.bottomReply)
	BottomReplyView bottomReply;
	@ViewInject(id = R.id.expertLv)
	RefreshAndLoadListView mCircleLv;
	@ViewInject(id = R.id.essenceLv)
	RefreshAndLoadListView mEssenceLv;
	@ViewInject(click = "onClickPublishTopic", id = R.id.publishIv)
	ImageView mPublishIv;
	@ViewInject(id = R.id.serviceGv)
	GridView serviceGv;


	CircleMainHelper mCircleHelper;
	LoadTopicHelper mEssenceHelper;//精华

	/**
	 * Also returned by getRadioDefaultIndex, so the same tab is selected when the page is shown
	 * again.
	 */
	private int selectIndex=CIRCLE_TAB;
	private long mId;

	private void initServerGridView() {
		// The logos are paired with the service names by array position in the adapter.
		int[] logos = { R.drawable.air_circle_health_video,
				R.drawable.air_circle_health_article,
				R.drawable.air_circle_health_plan,
				R.drawable.air_circle_health_expert };
		String[] names = BaseApp.loadStringArray(R.array.air_circle_service_names);
		AnalyzerGridAdapter adapter = new AnalyzerGridAdapter(getActivity(),logos,names);
		serviceGv.setAdapter(adapter);
		serviceGv.setOnItemClickListener(new CircleMainItemClickListener(this));
	}
	
	
	private void restartReplyView(){
		// Only reopens the reply bar when it was open before, restoring its topic, reply, position
		// and status.
		if (bottomReply != null && bottomReply.getLastStatus()) {
			bottomReply.setVisibility(View.VISIBLE);
			bottomReply.initBottomReplyView(this, bottomReply.getCurTopic(),
					bottomReply.getCurReply(), bottomReply.getCurPosition(),
					bottomReply.getStatus());
		}
	}

	@Override
	public int getRadioDefaultIndex() {
		return selectIndex;
	}

	@Override
	public String[] getRadioTitles() {
		return BaseApp.loadStringArray(R.array.circle_titlebar_list);
	}

	@Override
	public int getResId() {
		return R.layout.air_circle_main_fragment;
	}

	@Override
	public boolean goBack() {
		// Coming from CircleListClickAddFragment, back switches the main activity to tab index 2
		// instead of popping.
		if (lastFragment instanceof CircleListClickAddFragment) {
			getMainActivity().setTabIndex(2);
			return true;
		}
		return super.goBack();
	}

	@Override
	public void initBackData() {
		// Only the visible topic list applies its pending change. On the service tab neither list
		// is visible and nothing happens.
		if (mCircleLv.getVisibility() == View.VISIBLE) {
			mCircleHelper.refreshAdapter();
			restartReplyView();
		} else if (mEssenceLv.getVisibility() == View.VISIBLE) {
			mEssenceHelper.refreshAdapter();
			restartReplyView();
		}
	}

	@Override
	protected void initData() {
		mCircleHelper = new TopicQueryBuilder().setHost(this).setListView(mCircleLv)
				.setReplyView(bottomReply).setImageView(mPublishIv)
				.setId(mId).buildCircleMainHelper();
		// The page starts by requesting the circle topics.
		mCircleHelper.refreshUseCache();
		bottomReply.setListener(new CircleMainReplySuccessListener(this));

		initServerGridView();
	}

	public void onClickPublishTopic() {
		// Publishing waits until the circle data has loaded. initProperties then clears any
		// pending reply state and hides the reply bar.
		if (mCircleHelper.getCircle() != null) {
			turnTo(new PublishedTopicFragment().setCircle(mCircleHelper.getCircle()));//开启发布话题界面
			mCircleHelper.initProperties();
		}

	}

	@Override
	public void onFailureImageClick() {
		// Retries the request of the current tab. The service tab has nothing to retry.
		if (selectIndex == CIRCLE_TAB) {
			mCircleHelper.refreshUseCache();
		} else if (selectIndex == ESSENCE_TAB) {
			mEssenceHelper.refreshUseCache();
		}

	}

	@Override
	public void onPublishTopic(Topic topic) {
	}

	@Override
	public void onRadioClicked(int index) {
		this.selectIndex = index;
		// Each case hides the other helpers and shows one. The essence helper is built lazily with
		// the CLUB_ESSENCE topic class, and the service case also hides the publish button.
		switch (selectIndex) {
		case CIRCLE_TAB:
			if (mEssenceHelper != null) {
				mEssenceHelper.hide();
			}
			mCircleHelper.show();
			serviceGv.setVisibility(View.GONE);
			break;
		case ESSENCE_TAB:
			mCircleHelper.hide();
			if (mEssenceHelper == null) {
				mEssenceHelper = new TopicQueryBuilder().setHost(this)
						.setListView(mEssenceLv).setReplyView(bottomReply)
						.setId(mId).setTopicClass(TopicCategory.CLUB_ESSENCE)
						.buildLoadTopicHelper()
						;
			}
			mEssenceHelper.show();
			serviceGv.setVisibility(View.GONE);
			break;
		case SERVICE_TAB:
			mCircleHelper.hide();
			if (mEssenceHelper != null) {
				mEssenceHelper.hide();
			}
			mPublishIv.setVisibility(View.GONE);
			serviceGv.setVisibility(View.VISIBLE);
			break;
		}
	}


	@Override
	public int getRightImageResId() {
		return R.drawable.airhealth_remote_family_session;
	}

	@Override
	public void onRightClick() {
		//需要判断是否有数据
		if(mCircleHelper.getCircle()!=null){
			turnTo(new ChatFragment().setChatType(4).setToUser(mCircleHelper.getCircle()));
			bottomReply.hideInput();
		}
	}

	@Override
	public void onTopicChanged(Topic topic, int position, ReplyEnum type) {//话题改变
		// Any tab other than the circle tab sends the status to the essence helper.
		if(selectIndex ==CIRCLE_TAB){
			mCircleHelper.setType(type);
		}else{
			mEssenceHelper.setType(type);
		}
	}

	public CircleMainFragment setCircleId(long mClubId) {
		this.mId = mClubId;
		return this;
	}

	/**
	 * 添加发布的Topic
	 * 
	 * @param topic
	 */
	public void setPublishTopic(Topic topic) {
		// Queues the new topic as ADD_TOPIC at position 0. CircleMainHelper.refreshAdapter inserts
		// it at the top of the list when the page becomes visible again.
		mCircleHelper.setCurProperties(topic, 0, ReplyEnum.ADD_TOPIC);
	}

}
