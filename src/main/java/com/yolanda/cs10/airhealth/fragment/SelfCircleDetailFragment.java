/*
 * Shows one circle's details in one of three modes, chosen by the setter called before display:
 * system-message review (accept or refuse only), a non-owner view (join button only) or owner
 * editing of name, description, avatar, background and join mode. initData reads sysMsgFlag,
 * isCircleMainSelf and circle to choose which controls are editable and visible, then fills them
 * from circle. requestType starts as the circle's permission, is changed by the two join-mode
 * buttons and is sent with the edited text by onClickSureBtn. Server calls go through
 * AirhealthRequests, each with a callback object that is handed this fragment.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.photo.AvatarImageOptions;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.common.view.SwitchButton;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.io.File;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 自己小组编辑详情界面
 */
public class SelfCircleDetailFragment extends BaseFragment {
	@ViewInject(id = R.id.isOpenTv)
	TextView isOpenTv;
	@ViewInject(id = R.id.circleNameEt)
	EditText circleNameEt;
	/**
	 * Must be set through setCircle or setSysMsgRefuseOrAccept before initData, which dereferences
	 * it without a null check.
	 */
	Circle circle; // 当前编辑的Circle
	String circleBgString; // 圈子背景图路径
	private ImagePickOptions mAvatarSelectPhotoTaskAdapter;
	private ImagePickOptions mBgSelectPhotoTaskAdapter;

	/**
	 * Set only by setCircle; it gates every edit click, so a fragment configured only through
	 * setSysMsgRefuseOrAccept keeps false.
	 */
	private boolean isCircleMainSelf; // 是否是圈子主本人
	/**
	 * These select which button setSupportTypeBg highlights; they are not the codes stored in
	 * requestType, which are 1 for free join and 2 for request join.
	 */
	int ADD_FREEDOM = 0; // 自由加入
	private int ADD_REQUEST = 1; // 需请求加入
	// 开始系统消息详情数据
	private boolean sysMsgFlag;
	SystemMsg msg;

	@ViewInject(id = R.id.circleIdTv)
	TextView circleIdTv;
	@ViewInject(id = R.id.circleDecEt)
	EditText circleDecEt;
	@ViewInject(id = R.id.cirCleImageTv)
	TextView cirCleImageTv;
	@ViewInject(click = "onClickAvatarIv", id = R.id.circleAvatarIv)
	ImageView circleAvatarIv;
	@ViewInject(click = "onClickBackgroundIv", id = R.id.backgroundIv)
	ImageView backgroundIv;
	@ViewInject(click = "onClickAddFreedomTv", id = R.id.addFreedomTv)
	TextView addFreedomTv;
	@ViewInject(click = "onClickAddRequestTv", id = R.id.addRequestTv)
	TextView addRequestTv;
	@ViewInject(id = R.id.circleTopicTv)
	TextView circleTopicTv;
	@ViewInject(id = R.id.circleMemberTv)
	TextView circleMemberTv;
	@ViewInject(id = R.id.supportTv)
	TextView supportTv;
	@ViewInject(id = R.id.openSwitchBtn)
	SwitchButton openSwitchBtn;
	@ViewInject(id = R.id.openCircleFly)
	FrameLayout openCircleFly;
	@ViewInject(click = "onClickAddCircleBtn", id = R.id.addCircleBtn)
	Button addCircleBtn;
	@ViewInject(click = "onClickSureBtn", id = R.id.sureOrAddBtn)
	Button sureOrAddBtn;
	@ViewInject(id = R.id.btnsLly)
	LinearLayout btnsLly;
	@ViewInject(click = "onClickAcceptTv", id = R.id.acceptBtn)
	Button acceptBtn;
	@ViewInject(click = "onClickRefuseTv", id = R.id.refuseBtn)
	Button refuseBtn;
	/**
	 * Permission code sent to editClub: starts as circle.getPermission() and is overwritten with 1
	 * or 2 by the join-mode buttons.
	 */
	int requestType;

	/** 添加自由加入和请求加入按钮颜色改变 **/
	final void setSupportTypeBg(int supportType) {
		// Exactly one button gets the highlight colour: ADD_FREEDOM highlights the free-join
		// button, and any other value highlights the request button.
		addFreedomTv.setBackgroundColor(getResources().getColor(supportType == ADD_FREEDOM ? R.color.r_man_color : R.color.r_all_white));
		addRequestTv.setBackgroundColor(getResources().getColor(supportType != ADD_FREEDOM ? R.color.r_man_color : R.color.r_all_white));
	}

	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.air_health_circle_detail);
	}

	@Override
	public int getResId() {
		return R.layout.airhealth_create_circle_detail;
	}

	@Override
	public boolean goBack() {
		// Hands the circle back so the search screen can refresh its view before navigation
		// proceeds.
		if (lastFragment instanceof AirHealthSearchFragment) {
			((AirHealthSearchFragment) lastFragment).backChangeCircleView(true, circle);
		}
		return super.goBack();
	}

	@Override
	protected void initData() {

		// Review mode locks both text fields and the switch, hides the join and save buttons and
		// shows only the accept/refuse row.
		if (sysMsgFlag) {
			// 系统消息同意或拒绝(所有控件设置不可用，只显示同意拒绝控件)
			circleNameEt.setFocusable(false);
			circleNameEt.setFocusableInTouchMode(false);
			circleDecEt.setFocusable(false);
			circleDecEt.setFocusableInTouchMode(false);
			addCircleBtn.setVisibility(View.GONE);
			sureOrAddBtn.setVisibility(View.GONE);
			btnsLly.setVisibility(View.VISIBLE);
			openSwitchBtn.setTouchDisable(true);
		} else {
			btnsLly.setVisibility(View.GONE);
			// 非系统消息，需对按钮进行判断
			if (!isCircleMainSelf) {
				// 不是本人的圈子，设置下部按钮为加入圈子或请求查看
				circleNameEt.setFocusable(false);
				circleNameEt.setFocusableInTouchMode(false);
				circleDecEt.setFocusable(false);
				circleDecEt.setFocusableInTouchMode(false);
				openSwitchBtn.setTouchDisable(true);
				sureOrAddBtn.setVisibility(View.GONE);
				// Status 1 shows the join label on the default background; 2 or 3 shows the
				// request label; any other status shows the already-joined label with the request
				// background.
				if (circle.getStatus() == 1) {
					addCircleBtn.setText(BaseApp.getStringRes(R.string.air_health_add_circle_add_button_add));
				} else if (circle.getStatus() == 2 || circle.getStatus() == 3) {
					addCircleBtn.setBackgroundResource(R.drawable.airhealth_add_circle_request);
					addCircleBtn.setText(BaseApp.getStringRes(R.string.air_health_add_circle_add_button_request));
				} else {
					addCircleBtn.setBackgroundResource(R.drawable.airhealth_add_circle_request);
					addCircleBtn.setText(BaseApp.getStringRes(R.string.air_health_add_circle_add_button_already_add));
				}
			} else {
				sureOrAddBtn.setVisibility(View.VISIBLE);
				addCircleBtn.setVisibility(View.GONE);
			}
		}
		// Runs in every mode, so the fields show the circle's current values even when they are
		// locked.
		requestType = circle.getPermission();
		circleNameEt.setText(circle.getName());
		circleIdTv.setText(circle.circleCode);
		circleDecEt.setText(circle.introductionString);
		ImageUtils2.displayUserAvatar(circle, circleAvatarIv);
		ImageUtils2.displayImageWithPlaceholder(circle.circleBgUrl, backgroundIv, R.drawable.self_circle_default_background);
		circleTopicTv.setText("话题： " + circle.topicNumber);
		circleMemberTv.setText("会员： " + circle.peopleNumber);
		// Permission 4 unchecks the switch and hides the join-mode panel; otherwise 1 highlights
		// free join and any other value, such as 2 or 3, highlights request join.
		if (circle.permission == 4) {
			openSwitchBtn.setChecked(false);
			openCircleFly.setVisibility(View.GONE);
		} else {
			// 设置请求或自由按钮，若没有设置从请求加入按钮开始
			openSwitchBtn.setChecked(true);
			openCircleFly.setVisibility(View.VISIBLE);
			if (circle.permission == 1) {
				setSupportTypeBg(ADD_FREEDOM);
			} else {
				setSupportTypeBg(ADD_REQUEST);
			}
		}
		this.openSwitchBtn.setChangeListener(new CircleSwitchListener(this));

		mAvatarSelectPhotoTaskAdapter = new AvatarImageOptions(circleAvatarIv);
		// Both picker adapters are created only here, so the avatar, background and save clicks
		// depend on initData having run.
		mBgSelectPhotoTaskAdapter = new CircleBackgroundTask(this, backgroundIv, 480, 160, 3, 1);

	}

	public void onClickBackgroundIv(View v) {
		if (isCircleMainSelf) {
			// 点击背景图
			getMainActivity().selectPhoto(mBgSelectPhotoTaskAdapter);
		} else {
			ToastUtils.showToast(R.string.only_circle_main_can_edit_circle_detail);
		}
	}

	public void onClickAcceptTv(View v) {
		// 接受申请
		int[] flags = { 1, 0, 1, 0, 0, 0 };
		// msg is only set by setSysMsgRefuseOrAccept; accept sends action 1 with the flags array,
		// while refuse sends action 0 with no flags.
		AirhealthRequests.checkUser(this, msg.getServerId(), 1, flags, new SelfCircleDetailAcceptCallback(this));
	}

	public void onClickRefuseTv(View v) {
		// 拒绝申请
		AirhealthRequests.checkUser(this, msg.getServerId(), 0, null, new SystemMsgRefuseCallback(this));
	}

	public void onClickAvatarIv(View v) {
		if (isCircleMainSelf) {
			// 点击头像
			getMainActivity().selectPhoto(mAvatarSelectPhotoTaskAdapter);
		} else {
			ToastUtils.showToast(R.string.only_circle_main_can_edit_circle_detail);
		}
	}

	public void onClickAddFreedomTv(View v) {
		// 点击自由加入
		if (!isCircleMainSelf) {
			ToastUtils.showToast(R.string.only_circle_main_can_edit_circle_detail);
		} else {
			setSupportTypeBg(ADD_FREEDOM);
			// Stores permission code 1 alongside the highlight so the save request carries the
			// chosen mode.
			requestType = 1;
		}
	}

	public void onClickAddRequestTv(View v) {
		// 点击请求加入
		if (!isCircleMainSelf) {
			ToastUtils.showToast(R.string.only_circle_main_can_edit_circle_detail);
		} else {
			setSupportTypeBg(ADD_REQUEST);
			requestType = 2;
		}
	}

	public void onClickAddCircleBtn(View v) {

		// Only status 1 sends a join request; circles in any other status ignore this click.
		if (circle.getStatus() == 1) {
			// 自由加入圈子
			AirhealthRequests.saveJoinExitPermissionFlags(this, 1, circle.getServerId(), circle.permissions, null,
					new SelfCircleDetailJoinCallback(this));
		}
	}

	public void onClickSureBtn(View v) {
		// Non-owners get no toast here, unlike the other edit handlers; the click simply does
		// nothing.
		if (isCircleMainSelf) {
			// 圈子主本人，确保修改信息，保存
			// 新头像文件
			File avatarFile = null;
			// A new avatar is sent only when the picker produced a file that still exists;
			// otherwise null is passed.
			if (mAvatarSelectPhotoTaskAdapter.outputFile != null && mAvatarSelectPhotoTaskAdapter.outputFile.exists()) {
				avatarFile = mAvatarSelectPhotoTaskAdapter.outputFile;
			}
			// 名称、简介等输入信息
			String nameStr = circleNameEt.getText().toString();
			String introStr = circleDecEt.getText().toString();
			// Name is checked before the introduction, so with both blank only the name toast
			// appears and no request is sent.
			if (StringUtils.isBlank(nameStr)) {
				ToastUtils.showToast(R.string.circle_name_is_null);
			} else if (StringUtils.isBlank(introStr)) {
				ToastUtils.showToast(R.string.circle_dec_is_null);
			} else {
				AirhealthRequests.editClub(this, circle.getServerId(), avatarFile, requestType, nameStr, introStr, circleBgString, new CircleEditCallback(this));
			}
		}
	}

	/**
	 * Does not set isCircleMainSelf, so every owner-only action stays disabled in this mode.
	 */
	public SelfCircleDetailFragment setSysMsgRefuseOrAccept(boolean flag, SystemMsg msg, Circle circle) {
		// 设置系统消息的拒绝或同意按钮
		this.sysMsgFlag = flag;
		this.msg = msg;
		this.circle = circle;
		return this;
	}

	public SelfCircleDetailFragment setCircle(Circle circle) {
		this.circle = circle;
		// 判断是否是圈子主(本人圈子)
		isCircleMainSelf = circle.getManageFlag() == 1;
		return this;
	}

	@Override
	public int getRightImageResId() {
		return R.drawable.airhealth_add_circle_add;
	}

	@Override
	public void onRightClick() {
		// Same status-1 guard as onClickAddCircleBtn, but this asks for the join preconditions
		// instead of joining directly.
		if (circle.getStatus() == 1) {
			AirhealthRequests.joinClubPremise(this, circle.getServerId(), new CircleDetailCallback2(this));
		}
	}
}
