/*
 * Main screen of a single circle, identified by mId, with three radio tabs for topics, members and
 * a play grid. initData builds a CircleMainHelper from TopicQueryBuilder around the refreshable
 * list, reply bar and publish button, then loads topics from cache; afterwards the helper owns the
 * circle object that the other methods read. onRadioClicked toggles which views each tab shows and
 * loads members on demand. initBackData copies the stored circle's background, avatar and name
 * into the helper's circle when the screen is shown again, and the title bar's right button
 * requests permission settings from the server.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.TopicChangeListener;
import com.yolanda.cs10.airhealth.TopicQueryBuilder;
import com.yolanda.cs10.airhealth.adapter.AnalyzerGridAdapter;
import com.yolanda.cs10.airhealth.view.CustomSwipeListView;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.StringUtils;

import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 主界面
 * 
 */
public class SelfCircleMainFragment extends BaseFragment implements TopicChangeListener {
	/**
	 * Circle permission codes checked by setInviteView to decide whether the invite row is shown.
	 */
	private static final int APPLY_JOIN_PERMISSION = 2;
	private static final int PRIVATE_PERMISSION = 4;
	private static final int PROTECTED_JOIN_PERMISSION = 3;
	private static final int PUBLIC_PERMISSION = 1;
	@ViewInject(id = R.id.selfRl)
	RefreshAndLoadListView mSelfRl;
	@ViewInject(id = R.id.bottomReply)
	BottomReplyView bottomReply;
	/**
	 * Must be set through setCircleId before initData, because the helper and the member and
	 * invite requests are keyed by it.
	 */
	long mId;
	CircleMainHelper mCircleHelper;
	private int selectIndex = 0; // 选中tab
	/** tab下标 */
	private static final int SELF_CIRCLE_TOPIC = 0;
	private static final int SELF_CIRCLE_MEMBER = 1;
	private static final int SELF_CIRCLE_PLAY = 2;

	/** 成员tab 初始圈子成员 */
	@ViewInject(id = R.id.memberLv)
	CustomSwipeListView memberLv;
	List<HashMap> hashMapList;

	/** 玩tab */
	@ViewInject(id = R.id.playGv)
	GridView playGv;
	/**
	 * Paired by index with the service names array loaded in initPlayGridView.
	 */
	final int[] images = { R.drawable.air_self_compare, R.drawable.air_self_swing_phone };

	/** 发布话题按钮 */
	@ViewInject(click = "onPublishTopicClick", id = R.id.publishIv)
	ImageView mPublishIv;
	@ViewInject(id = R.id.memberLy)
	LinearLayout memberLy;
	@ViewInject(click = "onInviteMemberClick", id = R.id.inviteLy)
	View inviteLy;
	@ViewInject(id = R.id.inviteIv)
	ImageView inviteIv;
	@ViewInject(id = R.id.inviteTv)
	TextView inviteTv;

	@Override
	public int getRadioDefaultIndex() {
		return selectIndex;
	}

	@Override
	public String[] getRadioTitles() {
		return BaseApp.loadStringArray(R.array.self_circle_main_titlebar);
	}

	@Override
	public int getResId() {
		return R.layout.air_self_circle_main_fragment;
	}

	@Override
	public int getRightImageResId() {
		return R.drawable.air_topic_setting_icon;
	}

	@Override
	public boolean goBack() {
		// 从圈子列表、圈子详情或圈子设置进入时，返回到第2个tab
		if (lastFragment instanceof CircleListFragment || lastFragment instanceof SelfCircleDetailFragment || lastFragment instanceof SelfCircleSettingFragment) {
			getMainActivity().setTabIndex(2);
			return true;
		} else {
			return super.goBack();
		}
	}

	/** 初始化圈子成员数据源和listview **/
	private void initMemberListView() {
		if (mCircleHelper.getCircle() != null) {
			// 初始化圈子成员
			if (AirhealthRequests.isEmpty(hashMapList)) {
				AirhealthRequests.loadClubMembers(this, mId, new SelfCircleMainMembersCallback(this));
			}

		}
		// The item click listener is attached even when the helper has no circle yet and nothing
		// is loaded.
		memberLv.setOnItemClickListener(new SelfCircleMainMemberClickListener(this));
	}

	AdapterView.OnItemClickListener onItemClickListener = new SelfCircleMainItemClickListener(this);

	/** 初始化玩 */
	private void initPlayGridView() {
		String[] names = BaseApp.loadStringArray(R.array.air_self_circle_service_names);
		AnalyzerGridAdapter adapter = new AnalyzerGridAdapter(getActivity(), images, names);
		playGv.setAdapter(adapter);
		playGv.setOnItemClickListener(onItemClickListener);
	}

	/**
	 * 设置邀请有关
	 */
	private void setInviteView() {
		// Public circles always show the invite row; codes 2, 3 and 4 show it only to the owner
		// (manage flag 1); any other code leaves its visibility unchanged.
		switch (mCircleHelper.getCircle().getPermission()) {
		case PUBLIC_PERMISSION:
			inviteLy.setVisibility(View.VISIBLE);
			break;
		case APPLY_JOIN_PERMISSION:
		case PROTECTED_JOIN_PERMISSION:
		case PRIVATE_PERMISSION:
			if (mCircleHelper.getCircle().getManageFlag() == 1) {
				inviteLy.setVisibility(View.VISIBLE);
			} else {
				inviteLy.setVisibility(View.GONE);
			}
			break;
		}
	}

	@Override
	public void initBackData() {
		// Only merges while the topic list is visible; the stored circle is looked up by mId and
		// not checked for null.
		if (mSelfRl.getVisibility() == View.VISIBLE) {
			Circle circle = DataAccess.findCircleByServerId(mId);
			// A blank background or avatar in storage never overwrites the in-memory value, but
			// the name is always copied.
			if (StringUtils.isNotBlank(circle.circleBgUrl)) {
				mCircleHelper.getCircle().circleBgUrl = circle.circleBgUrl;
			}
			if (StringUtils.isNotBlank(circle.getAvatar())) {
				mCircleHelper.getCircle().setAvatar(circle.getAvatar());
			}
			mCircleHelper.getCircle().setName(circle.getName());
			// upDateItem is used only when refreshAdapter reports false.
			if (!mCircleHelper.refreshAdapter()) {
				mCircleHelper.upDateItem();
			}
			// Restores the reply bar with its saved topic, reply, position and status if it was
			// open before leaving.
			if (bottomReply != null && bottomReply.getLastStatus()) {
				bottomReply.setVisibility(View.VISIBLE);
				bottomReply.initBottomReplyView(this, bottomReply.getCurTopic(), bottomReply.getCurReply(), bottomReply.getCurPosition(), bottomReply.getStatus());
			}
		}

	}

	@Override
	protected void initData() {
		mCircleHelper = new TopicQueryBuilder().setHost(this).setListView(mSelfRl).setReplyView(bottomReply).setImageView(mPublishIv).setId(mId).buildCircleMainHelper();
		mCircleHelper.setSelfCircle();
		mCircleHelper.refreshUseCache();
		bottomReply.setListener(new SelfCircleMainReplyListener(this));
		// Starts hidden because the default tab is the topic tab; the grid is still filled now so
		// switching tabs needs no setup.
		playGv.setVisibility(View.GONE);
		// 设置玩tab
		initPlayGridView();
	}

	@Override
	public void initThemeColor(int color) {
		inviteTv.setTextColor(color);
		inviteIv.setBackgroundColor(color);
	}

	@Override
	public void onFailureImageClick() {
		// The failure image retries from cache only on the topic tab.
		if (selectIndex == SELF_CIRCLE_TOPIC) {
			mCircleHelper.refreshUseCache();
		}
	}

	/** 邀请好友入圈 **/
	public void onInviteMemberClick() {
		if (mCircleHelper.getCircle() != null) {
			AirhealthRequests.loadInviteList(this, mId, new SelfCircleMainInviteCallback(this));

		}

	}

	@Override
	public void onPublishTopic(Topic topic) {
		mCircleHelper.setCurProperties(topic, 0, ReplyEnum.ADD_TOPIC);
	}

	public void onPublishTopicClick() {
		turnTo(new PublishedTopicFragment().setCircle(mCircleHelper.getCircle()));
		// Helper properties are reset after navigating so a later onPublishTopic starts from a
		// clean state.
		mCircleHelper.initProperties();
	}

	@Override
	public void onRadioClicked(int index) {
		selectIndex = index;
		switch (selectIndex) {
		case SELF_CIRCLE_TOPIC:
			// 设置话题tab
			mCircleHelper.show();
			memberLy.setVisibility(View.GONE);
			playGv.setVisibility(View.GONE);
			break;
		case SELF_CIRCLE_MEMBER:
			// 设置成员tab
			memberLy.setVisibility(View.VISIBLE);
			memberLv.setVisibility(View.VISIBLE);
			if (mCircleHelper.getCircle() != null) {
				// 初始化邀请按钮
				setInviteView();
			}
			initMemberListView();
			mCircleHelper.hide();
			mPublishIv.setVisibility(View.GONE);
			playGv.setVisibility(View.GONE);
			break;
		case SELF_CIRCLE_PLAY:
			// 设置玩tab
			playGv.setVisibility(View.VISIBLE);
			mCircleHelper.hide();
			memberLy.setVisibility(View.GONE);
			mPublishIv.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onRightClick() {
		if (mCircleHelper.getCircle() != null) {
			mCircleHelper.initProperties();
			// 请求权限设置
			AirhealthRequests.loadPurviewView(this, mId, "club", new SelfCircleMainPermissionCallback(this));
		}
	}

	@Override
	public void onTopicChanged(Topic topic, int position, ReplyEnum type) {
		mCircleHelper.setType(type);
	}

	public SelfCircleMainFragment setCircleId(long id) {
		this.mId = id;
		return this;
	}
}
