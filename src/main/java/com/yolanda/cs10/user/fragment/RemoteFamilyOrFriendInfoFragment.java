/*
 * Shows another person's profile in one of two modes, fixed before initData runs.
 * setSystemFriendAcceptOrRefuse turns on system-message mode: the view is filled from a JSON
 * object, and the two remote-family buttons become refuse and accept actions that send requests
 * with the message's server id. setUser gives normal mode: the view is filled from a User and its
 * permission list. In normal mode setPermissionTextColor copies permission flags into
 * permissionValue, and the measure and topic click handlers read that array. Other clicks open
 * further fragments, make the person the current user, or send relation and permission requests
 * whose results go to callback objects.
 */
package com.yolanda.cs10.user.fragment;

import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.fragment.ChatFragment;
import com.yolanda.cs10.airhealth.fragment.FriendAttentionCircleAndExpertFragment;
import com.yolanda.cs10.airhealth.fragment.SingleFriendTopicFragment;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.model.UserPermission;
import com.yolanda.cs10.service.food.view.BottomLineEditText;
import com.yolanda.cs10.service.fragment.HistoryFragment;
import com.yolanda.cs10.user.view.SetPermissionDialog;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @Description: 好友、亲友信息tab
 */
public class RemoteFamilyOrFriendInfoFragment extends BaseFragment implements SetPermissionDialog.PermissionListener {
	BaseFragment baseFragment=this;
	/**
	 * These are the values for userType passed to setUser; initData and onFriendSessionTVClick
	 * only compare against USER_TYPE_FRIEND, so any other value is handled as remote family.
	 */
	public static final int USER_TYPE_REMOTE_FAMILY = 0;
	public static final int USER_TYPE_FRIEND = 1;
	@ViewInject(id = R.id.heightTv)
	TextView heightTv;
	@ViewInject(id = R.id.genderIv)
	ImageView genderIv;
	@ViewInject(id = R.id.ageTv)
	TextView ageTv;
	@ViewInject(id = R.id.userNameTv)
	TextView userNameTv;
	@ViewInject(id = R.id.avatarIv)
	ImageView avatarIv;
	@ViewInject(id = R.id.individuationTv)
	TextView individuationTv;
	@ViewInject(id = R.id.publishTopicTv)
	TextView publishTopicTv;

	@ViewInject(id=R.id.addFriendOrSessionIv)
	ImageView addFriendOrSessionIv;
	@ViewInject(id=R.id.friendSessionTv)
	TextView friendSessionTv;

	@ViewInject(id = R.id.notOpenPermissionTv)
	TextView notOpenPermissionTv;
	@ViewInject(id = R.id.attentionCircleTv)
	TextView attentionCircleTv;
	@ViewInject(id = R.id.measureDataTv)
	TextView measureDataTv;

	@ViewInject(id = R.id.genderAgeHeightLly)
	LinearLayout genderAgeHeightLly;
	@ViewInject(id = R.id.notOpenPersonalTv)
	TextView notOpenPersonalTv;
	@ViewInject(id=R.id.line)
	View line;

	/**
	 * The click attribute names a handler method on this fragment, so renaming a handler means
	 * changing the string here as well.
	 */
	@ViewInject(click = "onMeasureTvClick",id=R.id.familyMeasureLly)
	LinearLayout onMeasureTvClick;
	@ViewInject(click = "onSessionTvClick",id=R.id.familySessionLly)
	LinearLayout onSessionTvClick;

	@ViewInject(id=R.id.openPermissionLly)
	LinearLayout openPermissionLly;
	@ViewInject(id=R.id.fourLly)
	LinearLayout fourLly;
	@ViewInject(id=R.id.remoteFamilyLly)
	View remoteFamilyLly;
	@ViewInject(id=R.id.friendSessionOrAddFriendLly,click = "onFriendSessionTVClick")
	LinearLayout friendSessionOrAddFriendLly;

	@ViewInject(click = "onMeasureFlyClick",id = R.id.measurerFly)
	FrameLayout measurerFly;
	@ViewInject(id = R.id.signatureFly)
	FrameLayout signatureFly;
	@ViewInject(click = "onPublishTopicLFlyClick",id = R.id.publishTopicLFly)
	FrameLayout publishTopicLFly;
	@ViewInject(click = "onAttentionFlyClick",id = R.id.attentionFly)
	FrameLayout attentionFly;
	@ViewInject(click = "onSetPermissionFlyClick",id = R.id.setPermissionFly)
	FrameLayout setPermissionFly;

	/**用户角色：亲友或好友*/
	int userType;
	/**对方信息*/
	User	 user;
	/**
	 * Set by initData in normal mode when the relation flag is 0; onFriendSessionTVClick reads it,
	 * so that handler relies on initData having run first.
	 */
	private boolean isNotFriend;
	/**
	 * Stored by openPermissionDialog so that onBackUserChoosePermissionListener can send the same
	 * list together with the values chosen in the dialog.
	 */
	private List<UserPermission> setPermissionList;//参与设置权限的列表

	@ViewInject(click = "onNickNameIb", id = R.id.nickNameEt)
	TextView nickNameEt;

	@ViewInject(click = "onNickNameIb", id = R.id.nickNameIb)
	ImageButton nickNameIb;


	// 标记是否是系统消息
	private boolean sysMsgFlag;
	/**
	 * msg and userJson are only set through setSystemFriendAcceptOrRefuse and are read only on the
	 * system-message paths.
	 */
	SystemMsg msg;
	private JSONObject userJson;

	private List<UserPermission> permissionList;//权限列表
	/**
	 * Filled from permission entries 1 to 3 by setPermissionTextColor: index 0 gates measurement
	 * data and index 1 gates topics; onAttentionFlyClick looks its flag up by name instead.
	 */
	private int[] permissionValue=new int[3];//三个权限值


	/**
	 * 获取指定权限的是否可见标记
	 */
	private int getPermissionValue(String flag){
		// Scans the user's permission list and returns the mustCheck of the first entry whose flag
		// matches, or 0 when none matches, so a missing flag counts as not open; for example, a
		// "my_attention" entry with mustCheck 1 yields 1.
		for (int i=0;i<user.getPermissionList().size();i++){
			UserPermission permission=user.getPermissionList().get(i);
			if (permission.getFlag().equals(flag)){
				return permission.getMustCheck();
			}
		}
		return 0;
	}

	/**
	 * 打开权限管控
	 */
	final void openPermissionDialog(List<UserPermission> list){
		// The dialog reports the choices back through onBackUserChoosePermissionListener because
		// this fragment is registered as its listener.
		SetPermissionDialog dialog=new SetPermissionDialog(getActivity(),0,list);
		setPermissionList=list;
		dialog.setListener(this);
		dialog.show();
	}

	private void setPermissionTextColor(){
		// Entry 0 is the personal-info permission, which initData handles, so the loop starts at 1
		// and writes entries 1, 2 and 3 to slots i-1; closed entries are greyed with food_line,
		// and open ones keep the layout's color.
		TextView textView[]={measureDataTv,publishTopicTv,attentionCircleTv};
		for (int i=1;i<permissionList.size();i++){
			UserPermission permission=permissionList.get(i);
			textView[i-1].setText(permission.getPermissionString());
			if (permission.getMustCheck()==0){
				textView[i-1].setTextColor(BaseApp.getColorRes(R.color.food_line));
			}
			permissionValue[i-1]=permission.getMustCheck();
		}
	}

	/**
	 * Must be called before initData in normal mode, because initData reads both user and the
	 * permission list taken here; returns this so calls can be chained.
	 */
	public RemoteFamilyOrFriendInfoFragment setUser(int userType,User user) {
		this.userType = userType;
		this.user = user;
		this.permissionList = user.getPermissionList();
		return this;
	}

	@Override
	public int getResId() {
		return R.layout.remote_family_or_friend_information;
	}

	@Override
	public String getCaption() {
		return BaseApp.getResString(R.string.user_information);
	}

	@Override
	protected void initData() {
		// In system-message mode every shown value comes from userJson, and the nickname edit
		// button is hidden.
		if (sysMsgFlag) {
			fourLly.setVisibility(View.GONE);
			friendSessionOrAddFriendLly.setVisibility(View.GONE);
			remoteFamilyLly.setVisibility(View.VISIBLE);
			nickNameIb.setVisibility(View.GONE);
			// The icons are hidden and the two remote-family labels become refuse and accept;
			// onMeasureTvClick and onSessionTvClick then send the matching requests.
			remoteFamilyMeasureIv.setVisibility(View.GONE);
			remoteFamilySessionIv.setVisibility(View.GONE);
			remoteFamilyMeasureTv.setText(R.string.air_health_system_message_friend_refuse);
			remoteFamilySessionTv.setText(R.string.air_health_system_message_friend_accept);
			Date date = new Date();
			ImageUtils2.displayImageWithPlaceholder(userJson.getString("avatar"), avatarIv, (userJson.getIntValue("gender") == 1)?R.drawable.avatar_man:R.drawable.avatar_woman);
			nickNameEt.setText(userJson.getString("account_name"));
			genderIv.setImageResource((userJson.getIntValue("gender") == 1)?R.drawable.user_man:R.drawable.user_female);
			// Age is a difference of Date.getYear values, so month and day are ignored: year
			// values 90 and 120 show 30 whatever the birthday month.
			ageTv.setText(date.getYear() - userJson.getDate("birthday").getYear() + " 岁");
			heightTv.setText(userJson.getString("height") + " cm");
			userNameTv.setText(userJson.getString("account_name"));
			if(StringUtils.isNotBlank(userJson.getString("sign"))){
				individuationTv.setText(userJson.getString("sign"));
			}else{
				individuationTv.setText(R.string.user_list_item_default_individuation);
			}
		} else {
            // Must run before any click, because setPermissionTextColor fills permissionValue,
            // which the measure and topic handlers read.
            isNotFriend = user.getRelationFlag() == 0;//0：不相关
			setPermissionTextColor();
			//userType: 1好友,0亲人
			if(userType==USER_TYPE_FRIEND){
				remoteFamilyLly.setVisibility(View.GONE);
				friendSessionOrAddFriendLly.setVisibility(View.VISIBLE);

				// Entry 0 controls the gender, age and height row; when it is closed, a notice
				// replaces the row.
				if (permissionList.get(0).getMustCheck()==0){
					notOpenPersonalTv.setVisibility(View.VISIBLE);
					genderAgeHeightLly.setVisibility(View.GONE);
				}else {
					notOpenPersonalTv.setVisibility(View.GONE);
					genderAgeHeightLly.setVisibility(View.VISIBLE);
				}
				// For an unrelated friend, note editing and permission setting are hidden and the
				// bottom button becomes add friend; for a related friend, that bar and its divider
				// are hidden even though its icon and text are still set.
				if (isNotFriend){
					nickNameIb.setVisibility(View.GONE);
					setPermissionFly.setVisibility(View.GONE);

					addFriendOrSessionIv.setImageResource(R.drawable.self_invite_friend);
					addFriendOrSessionIv.setBackgroundColor(Color.parseColor("#2898FB"));
					friendSessionTv.setText(R.string.add_friend);
				}else {
					nickNameIb.setVisibility(View.VISIBLE);
					line.setVisibility(View.GONE);
					friendSessionOrAddFriendLly.setVisibility(View.GONE);

					addFriendOrSessionIv.setImageResource(R.drawable.airhealth_remote_family_session);
					friendSessionTv.setText(R.string.take_session);
				}
			}else {
				// For remote family the bottom button shows a measure action, which
				// onFriendSessionTVClick carries out by switching the current user.
				remoteFamilyLly.setVisibility(View.GONE);
				friendSessionOrAddFriendLly.setVisibility(View.VISIBLE);

				nickNameIb.setVisibility(View.VISIBLE);

				addFriendOrSessionIv.setImageResource(R.drawable.airhealth_remote_family_measure);
				friendSessionTv.setText(R.string.turn_to_measure);
			}
			ImageUtils2.displayUserAvatar(user, avatarIv);
			if(StringUtils.isNotBlank(user.getName())){
				nickNameEt.setText(user.getName());
			}else{
				nickNameEt.setText(user.getAccountName());
			}
			// Gender 0 shows the female icon and every other value shows the male icon, whereas
			// the JSON path treats only 1 as male.
			genderIv.setImageResource((user.getGender() == 0)?R.drawable.user_female:R.drawable.user_man);
			ageTv.setText(user.calcAge() + " 岁");
			heightTv.setText(user.getHeight() + "cm");
			userNameTv.setText(user.getAccountName());
			// Null and empty signatures both fall back to the default text.
			if(user.getSign()==null||user.getSign().equals("")){
				individuationTv.setText(R.string.user_list_item_default_individuation);
			}else{
				individuationTv.setText(user.getSign());
			}

		}
	}

	/** 修改备注名称 */
	public void onNickNameIb(View view) {
		// Does nothing in system-message mode, because the note is edited on user while that mode
		// shows data from userJson.
		if (sysMsgFlag) {
			return;
		}
		BottomLineEditText editText = new BottomLineEditText(getActivity());
		editText.setBackground(null);
		editText.setText(user.getName());
		// The field is prefilled with the current note and capped at 10 characters;
		// NicknameEditConfirm receives both this fragment and the field.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dp(200.0F), FrameLayout.LayoutParams.MATCH_PARENT);
		params.bottomMargin = DensityUtil.dp(20.0F);
		editText.setLayoutParams(params);
		DialogFactory.showCustomDialog(getActivity(), new NicknameEditConfirm(this, editText));
	}

	/** 亲友的测量数据*/
	public void onMeasureFlyClick(View view){
		// A value of 1 means open; any other value, including the initial 0 when
		// setPermissionTextColor has not filled the slot, shows the not-open toast.
		if (permissionValue[0]==1){
			turnTo(new HistoryFragment().setUser(user));
		}else {
			ToastUtils.showToast(R.string.other_is_not_open_purview);
		}
	}

	/**对方发布的话题*/
	public void onPublishTopicLFlyClick(View view){
		if (permissionValue[1]==1){
			turnTo(new SingleFriendTopicFragment().setFriend(user));
		}else {
			ToastUtils.showToast(R.string.other_is_not_open_purview);
		}
	}

	/**进入亲友或好友的关注圈和专家*/
	public void onAttentionFlyClick(View view){
		// Unlike the measure and topic handlers, this one reads the flag by name from the user's
		// permission list at click time.
		if (getPermissionValue("my_attention")==1){
			turnTo(new FriendAttentionCircleAndExpertFragment().setUserId(user.getServerId()));
		}else {
			ToastUtils.showToast(R.string.other_is_not_open_purview);
		}
	}


	@ViewInject(id=R.id.remoteFamilyMeasureIv)
	ImageView remoteFamilyMeasureIv;
	@ViewInject(id=R.id.remoteFamilySessionIv)
	ImageView remoteFamilySessionIv;
	@ViewInject(id=R.id.remoteFamilyMeasureTv)
	TextView remoteFamilyMeasureTv;
	@ViewInject(id=R.id.remoteFamilySessionTv)
	TextView remoteFamilySessionTv;

	public void onMeasureTvClick(View view) {
		if (sysMsgFlag) {
			// Only role types 2 and 0 send a request; for any other role the tap does nothing.
			// Outside system-message mode the person becomes the current user and the app switches
			// to tab 0.
			if(CurrentUser.getRoleType() == 2) {
				AirhealthRequests.checkClub(this, msg.getServerId(), 0, 0, new RemoteFinishOperateCallback(this));

			} else if(CurrentUser.getRoleType() == 0){
				if(msg.getNoticeType()==6){
					AirhealthRequests.checkClub(this, msg.getServerId(), 1, 0, new FriendRefuseCallback(this));
				} else {
					AirhealthRequests.checkUserRequest(this, 0, msg.getServerId(), null, new RemoteInfoFinishCallback(this));

				}
			}
		} else {
			CurrentUser.setCurrentUser(user);
			getMainActivity().setTabIndex(0);
		}
	}

	public void onSessionTvClick(View view) {
		if (sysMsgFlag) {
			// Notice types 6 and 3 send checkClub with the same arguments; for other notices the
			// branch reads the role type from preferences, whereas onMeasureTvClick uses
			// CurrentUser.
			if((msg.getNoticeType()==6) || (msg.getNoticeType()==3)){
				AirhealthRequests.checkClub(this, msg.getServerId(), 1, 1, new FriendAcceptCallback(this));
			}else {
				if (AppPreferences.getInt("cur_role_type") == 2) {
					AirhealthRequests.checkClub(this, msg.getServerId(), 1, 1, new RemoteOperateCallback(this));
				} else {
					AirhealthRequests.checkUserRequest(this, 1, msg.getServerId(), null, new RemoteDeleteCallback(this));
				}
			}
		} else {
			turnTo(new ChatFragment().setToUser(user));
		}
	}

	//好友或者添加好友
	public void onFriendSessionTVClick(View view) {
		if(userType==USER_TYPE_FRIEND){
			if (isNotFriend) {
				// A non-friend gets a relation request by account name with a fixed int array, and
				// an existing friend opens chat; remote family members become the current user on
				// tab 0.
				AirhealthRequests.sendRelationRequest(this, 0, user.getAccountName(), 2, new int[]{1, 0, 1, 1, 1});
			} else {
				turnTo(new ChatFragment().setToUser(user));
			}
		}else {
			CurrentUser.setCurrentUser(user);
			getMainActivity().setTabIndex(0);
		}
	}

	public void onSetPermissionFlyClick(View view){
		// The loaded permission data goes to PermissionDialogCallback, which is given this
		// fragment.
		AirhealthRequests.loadPurviewView(this, user.getServerId(), "friend",new PermissionDialogCallback(this));
	}


	/**
	 * 监听设置权限的结果
	 */
	@Override
	public void onBackUserChoosePermissionListener(int[] values) {
		// Relies on openPermissionDialog having stored setPermissionList, because the chosen
		// values are sent together with that list.
		AirhealthRequests.changePurview(this, user.getServerId(), setPermissionList, values, "friend",new RemoteInfoNoopCallback(this));
	}

	/**
	 * Must be called before initData, which reads the flag, msg and userJson; returns this so
	 * calls can be chained.
	 */
	public RemoteFamilyOrFriendInfoFragment setSystemFriendAcceptOrRefuse(boolean systemFriendAcceptOrRefuse,SystemMsg msg,JSONObject userJson) {
		this.sysMsgFlag = systemFriendAcceptOrRefuse;
		this.msg = msg;
		this.userJson = userJson;
		return this;
	}
}
