/*
 * Runs the main settings tab: each row opens another settings fragment, and the title bar's right
 * icon opens system messages. initData sets up two badge views on that icon, reads the unread
 * count of the "admin" chat conversation into the feedback row, and restores the push-message
 * switch from AppPreferences. The switch saves its state locally and sends it to the server.
 * Tapping the QQ row checks the stored openid and token in turn and either asks to bind, asks to
 * reauthorize, or fetches the QQ user info. The confirm dialogs and callbacks call back into the
 * package-level helpers accountHasLoginNeedBind and getUerInfo.
 */
package com.yolanda.cs10.system.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.QQAuth;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.fragment.ChatFragment;
import com.yolanda.cs10.airhealth.fragment.NewSystemMessageFragment;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.listener.QQUiListener;
import com.yolanda.cs10.common.view.BadgeView;
import com.yolanda.cs10.common.view.SwitchButton;
import com.yolanda.cs10.common.view.SwitchButton.ChangeStateListener;
import com.yolanda.cs10.common.view.WebProgress;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.service.food.view.UnitConversionDialog;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class SystemFragment extends BaseFragment implements ChangeStateListener {

	/**
	 * Two badges sit on the same title-bar image at different margins; both are created once in
	 * initData.
	 */
	private BadgeView badgeView;
	private BadgeView redDotBg;

	@ViewInject(click = "onClickLogoutBtn", id = R.id.logoutBtn)
	Button logoutBtn;

	@ViewInject(click = "onClickAbout", id = R.id.l_about)
	View aboutView;

	@ViewInject(click = "onClickSetAppHomePage", id = R.id.setAppHomePageFly)
	FrameLayout setAppHomePageFly;

	@ViewInject(click = "onClickFeedBack", id = R.id.l_feedback)
	View feedBackView;
	@ViewInject(id = R.id.feedBackUnreadTv)
	TextView feedBackUnreadTv;

	@ViewInject(id = R.id.newVersionIv)
	ImageView newVersionIv;

	@ViewInject(click = "onClickIndividuation", id = R.id.l_individuation)
	View individuation;

	@ViewInject(click = "onClickGuide", id = R.id.l_guide)
	View guideView;

	@ViewInject(click = "onClickDevicePwd", id = R.id.l_devicepsw)
	View devicePwdView;

	@ViewInject(click = "onClickVoice", id = R.id.l_voice_set)
	View voice;
	@ViewInject(click = "onClickDevice", id = R.id.l_device)
	View deviceView;

	@ViewInject(click = "onClickSynQQ", id = R.id.l_qq_set)
	View synQQ;

	@ViewInject(click = "onClickClock", id = R.id.l_clock)
	View clockViewl;

	@ViewInject(id = R.id.switchBtn)
	SwitchButton switchBtn;
	@ViewInject(click = "onClickOpenPushMsg", id = R.id.receivePushMessageFly)
	FrameLayout receivePushMessageFly;
	
	
	@ViewInject(id = R.id.setAppFirstIv)
	ImageView setAppFirstIv;
	@ViewInject(id = R.id.iv_qq_set_title)
	ImageView synQQIv;
	@ViewInject(id = R.id.iv_device_title)
	ImageView deviceTitle;
	@ViewInject(id = R.id.iv_feedback_title)
	ImageView feedbackTitle;
	@ViewInject(id = R.id.iv_guide_title)
	ImageView guideTitle;
	@ViewInject(id = R.id.iv_about_title)
	ImageView aboutTitle;
	@ViewInject(id = R.id.iv_accuntpsw_title)
	ImageView accuntpswTitle;
	@ViewInject(id = R.id.iv_devicepsw_title)
	ImageView devicepswTitle;
	@ViewInject(id = R.id.iv_voice_set_title)
	ImageView voiceSet;
	@ViewInject(id = R.id.receivePushMessageIv)
	ImageView receivePushMessageIv;

	/**
	 * Looked up in initData; stays null if that lookup throws.
	 */
	private EMConversation conv;
	/**
	 * Icons that take the theme colour; initThemeColor relies on initData having filled this
	 * array.
	 */
	private ImageView[] views;

	@Override
	public String getCaption() {
		return "系统";
	}

	@Override
	public int getResId() {
		return R.layout.main_system_fragment;
	}

	@Override
	public void initBackData() {
		setSystemMsgStatus();
	}

	@Override
	protected void initData() {
		// The guard keeps the badges from being created again if initData runs more than once.
		if (badgeView == null) {
			ImageView img = getTitleBar().getRightImage();
			badgeView = new BadgeView(getActivity());
			badgeView.setTargetView(img);
			badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER);
			badgeView.setBadgeMargin(0, 0, 10, 7);
			redDotBg = new BadgeView(getActivity(), true);
			redDotBg.setTargetView(img);
			redDotBg.setBadgeGravity(Gravity.RIGHT | Gravity.CENTER);
			redDotBg.setBadgeMargin(0, 0, 18, 8);
		}
		setSystemMsgStatus();

		views = new ImageView[] { feedbackTitle, synQQIv, deviceTitle, guideTitle, aboutTitle, accuntpswTitle, devicepswTitle, setAppFirstIv, voiceSet, receivePushMessageIv };
		// Any exception from the chat lookup or the unread count is swallowed, leaving the
		// feedback label as laid out.
		try {
			conv = EMChatManager.getInstance().getConversation("admin");
			initFeedbackNotRead();
		} catch (Exception e) {
		}
		if (AppPreferences.isNewVersion()) {
			newVersionIv.setVisibility(View.GONE);
		}

		// A value of -1 shows the switch off and locks it against touch; 0 shows it off, and any
		// other value shows it on.
		int receivePushMsg = AppPreferences.getReceivePushMsg(); 
		if (receivePushMsg == -1) {
			switchBtn.setTouchDisable(true);
			switchBtn.setChecked(false);
		} else if (receivePushMsg == 0) {
			switchBtn.setChecked(false);
		} else {
			switchBtn.setChecked(true);
		}
		// The listener is attached only after the saved state has been applied.
		switchBtn.setChangeListener(this);
	}

	public void initFeedbackNotRead() {
		// Needs conv to be set; the count is shown only when it is above zero.
		if (conv.getUnreadMsgCount() > 0) {
			feedBackUnreadTv.setText("" + conv.getUnreadMsgCount());
			feedBackUnreadTv.setVisibility(View.VISIBLE);
		} else {
			feedBackUnreadTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void initThemeColor(int color) {
		for (int i = 0; i < views.length; i++) {
			views[i].setBackgroundColor(color);
		}
	}

	public void onClickAbout(View view) {
		turnTo(new VersionFragment());
	}

	public void onClickClock(View view) {
		turnTo(new ClockFragment());
	}

	public void onClickConversition(View view) {
		new UnitConversionDialog(getActivity()).show();
	}

	public void onClickDevice(View view) {
		turnTo(new DeviceFragment());

	}

	public void onClickDevicePwd(View view) {
		turnTo(new DevicePwdFragment());
	}

	public void onClickFeedBack(View view) {
		// The chat partner is built with chat id "admin", the same id used for the unread count,
		// so replies show in that conversation.
		if (AppPreferences.isChatLoggedIn()) {
			User user = new User();
			user.setName("客服助手");
			user.setRoleType(-1);
			user.setChatId("admin");
			// 跳进聊天界面
			turnTo(new ChatFragment().setToUser(user));
		} else {
			turnTo(new FeedBackFragmentOld());
		}
	}

	public void onClickGuide(View view) {
		turnTo(new HelperFragment());
	}

	public void onClickIndividuation(View view) {
		turnTo(new IndividuationFragment());
	}

	public void onClickLogoutBtn(View view) {
		DialogFactory.showCustomDialog(getActivity(), new LogoutConfirm(this));
	}
	
	public void onClickOpenPushMsg (View view){
		// Only the locked switch (saved value -1) reacts to the row tap, with a toast.
		if (switchBtn.getTouchDiable()) {
			ToastUtils.showToast(R.string.your_has_not_open_21_plan);
		}
	}
	
	public void onClickSetAppHomePage (View view){
		turnTo(new SystemSetAppHomePageFragment());
	}

	public void onClickSynQQ(View view) {
		// Only the default local user may bind QQ; the checks then run in order: no openid means
		// bind, an expired or missing token means reauthorize, otherwise fetch the user info.
		if (!CurrentUser.isDefaultLocal()) {
			ToastUtils.showToast("您当前登入的账号不是主用户，请切换用户");
			return;
		}
		// 开始去拿qq绑定信息
		if (StringUtils.isBlank(AppPreferences.getString("openid"))) {
			DialogFactory.showCustomDialog(getActivity(), new BindQqConfirm(this));
		} else if (!DateUtils.isTokenValid() || StringUtils.isBlank(AppPreferences.getString("access_token"))) {
			DialogFactory.showCustomDialog(getActivity(), new ReauthorizeQqConfirm(this));
		} else {
			getUerInfo();
		}

	}

	public void onClickVoice(View view) {
		turnTo(new VoiceSetFragment());
	}

	@Override
	public void onChangeState(int isOpen, boolean open) {
	}

	/**
	 * data[0] is sent as the openid with binding flag 1, and the whole array is passed on to the
	 * success callback.
	 */
	final void accountHasLoginNeedBind(String[] data) {
		// 账号已登录，需要手动绑定QQ
		UserApi.bindQq(getBaseActivity(), 1, data[0], new BindQqSuccessCallback(this, data));
	}

	final void getUerInfo() {
		// Shows a progress dialog, builds a QQ token from the stored openid, access token and
		// remaining seconds as its expiry, then requests the user info; UserInfoCallback handles
		// the result.
		WebProgress.createDialog(getActivity());
		QQAuth mQQAuth = QQAuth.createInstance("YOUR_QQ_APP_ID", getActivity());
		mQQAuth.setOpenId(AppPreferences.getString("openid"));
		mQQAuth.setAccessToken(AppPreferences.getString("access_token"), "" + DateUtils.remainingSeconds());
		UserInfo info = new UserInfo(getActivity(), mQQAuth.getQQToken());
		info.getUserInfo(new QQUiListener(getActivity(), "get_user_info").setCallback(new UserInfoCallback(this)));
	}

	/**
	 * Starts both system-message queries, then hides both badges whatever the queries return.
	 */
	private void setSystemMsgStatus() {
		SystemMsgService.getUnfinishedOperateMsgs();
		SystemMsgService.getUnreadOperateMsgs();
		redDotBg.setVisibility(View.GONE);
		badgeView.setVisibility(View.GONE);
	}

	@Override
	public int getRightImageResId() {
		return R.drawable.system_message;
	}

	@Override
	public void onRightClick() {
		turnTo(new NewSystemMessageFragment());
	}

	@Override
	public boolean showTabs() {
		return true;
	}

	@Override
	public void onChangeState(boolean state) {
		AppPreferences.setReceivePushMsg(state ? 1 : 0);
		UserApi.setPushEnabled(this, state ? 1 : 0);
	}
}
