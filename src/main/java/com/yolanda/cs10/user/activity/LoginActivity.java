/*
 * Login screen. initData decorates the account and password fields, restores the last saved
 * username, and either shows a pending other-device-login message or runs the update check.
 * Password login goes through UserApi.signIn. QQ login authorizes through AuthHelper and continues
 * in onResume, which reads a stored Tencent SystemMsg and chooses to sign in, bind or open
 * MainActivity. With no such message, a stored login flag or session key makes onResume skip this
 * screen and route by the saved role type.
 */
package com.yolanda.cs10.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.activity.AirhealthCircleMainActivity;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.common.qq.AuthHelper;
import com.yolanda.cs10.common.push.PushManager;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.user.view.EditTextWithClear;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.AppUpdater;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.PhoneValidator;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

	@ViewInject(click = "onForgetPwdClick", id = R.id.forget_pwd)
	TextView forgetPwd;

	@ViewInject(id = R.id.head)
	ImageView headView;

	@ViewInject(click = "onLoginClick", id = R.id.loginBtn)
	Button loginBtn;

	@ViewInject(click = "onQQLoginClick", id = R.id.qqBtn)
	Button qqBtn;

	@ViewInject(click = "onRegisterClick", id = R.id.registerTv)
	TextView registerTv;

	@ViewInject(id = R.id.username)
	EditTextWithClear usernameText;

	@ViewInject(id = R.id.password)
	EditTextWithClear passwordText;

	private String username;

	String mOpenId;
	String token;
	String accessTokenExpireTime;

	
	private void authorised() {
		AuthHelper authHelper = new AuthHelper(this);
		authHelper.authorize(new QQTokenCallback(this));
	}

	@Override
	public int getResId() {
		return R.layout.activity_login;
	}

	@Override
	protected void initData() {
		
		// The two arrays are paired by index: the account icon goes on the username field and the
		// password icon on the password field.
		EditText[] editTexts = {usernameText, passwordText};
		int[] drawables = {R.drawable.account_icon, R.drawable.login_password};
		for (int i = 0; i < editTexts.length; i++) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), drawables[i]);  
			BitmapDrawable drawable = new BitmapDrawable(getResources(), bmp);  
			// setCompoundDrawablesRelative draws with the drawable's current bounds, so the
			// bitmap's size is set here first.
			drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());  
			editTexts[i].setCompoundDrawablesRelative(drawable, null, null, null); //设置左图标  
		}

		// The saved username is restored only when it is a valid email or phone number, and the
		// cursor is placed after its last character.
		if (PhoneValidator.isEmail(AppPreferences.getUsername()) || PhoneValidator.isPhoneNumber(AppPreferences.getUsername())) {
			usernameText.setText(AppPreferences.getUsername());
			usernameText.setSelection(AppPreferences.getUsername().length());
		}

		loginBtn.setPressed(true);
		qqBtn.setPressed(true);
		
		// 异地登录弹框
		SystemMsg systemMsg = SystemMsgService.getMsgByTypeAndCode("login", "other_device_login");
		// After the dialog is shown, the message is saved with status 2; the update check runs
		// only when no such message was found.
		if (systemMsg != null) {
			DialogFactory.showCustomDialog(this, new SystemMsgDialog(this, systemMsg));
			systemMsg.setStatus(2);
			DataAccess.update2(systemMsg);
		} else {
			AppUpdater.checkRevision();
		}

		usernameText.setKeyListener(new NumberOnlyKeyListener(this));
		
		// 特殊日期变图
		initHolidayImageView();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	private void initHolidayImageView() {
		UserApi.loadHolidayImages(new LoginSignCallback(this));
	}

	public void onForgetPwdClick(View view) {
		username = usernameText.getText().toString();
		Bundle bundle = new Bundle();
		// ForgetPwdActivity reads this "phone" extra to fill its account field.
		bundle.putString("phone", username);
		openActivity(ForgetPwdActivity.class, bundle);
	}

	public void onLoginClick(View view) {
		username = usernameText.getText().toString();
		String password = passwordText.getText().toString();
		UserApi.signIn(this, username, password);
	}

	public void onQQLoginClick() {
		authorised();
	}

	public void onRegisterClick(View view) {
		turnTo(RegisterActivity.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SystemMsg needLoginMsg = SystemMsgService.getTencentMsg();
		if (needLoginMsg != null) {// 检查是否需要QQ授权登录
			mOpenId = needLoginMsg.getContent();
			String qq_extra = needLoginMsg.getExtra();
			// The extra must hold the token and the expiry time joined by "@@". For example,
			// "abc@@7776000" gives token "abc" and expiry "7776000".
			String[] qq_extras = qq_extra.split("@@");

			token = qq_extras[0];
			accessTokenExpireTime = qq_extras[1];

			if ("need_login".equals(needLoginMsg.getCode())) {// 需要登录
				UserApi.signInWithQq(this, mOpenId, token, accessTokenExpireTime);
				// Only the need_login branch saves the message with status 2 here; the bind branch
				// hands the message to QQBindCallback.
				needLoginMsg.setStatus(2);
				DataAccess.update2(needLoginMsg);
			} else if ("need_bind".equals(needLoginMsg.getCode())) {// 需要绑定
				UserApi.bindQq(this, 1, mOpenId, new QQBindCallback(this, needLoginMsg));
			} else {
				// Any other code opens MainActivity. If none is on the stack, a new one is
				// started; otherwise the existing one is brought to the front and
				// PushManager.fromLogin is set.
				if (ActivityStack.findMainActivity() == null) {
					turnToWithoutAmin(MainActivity.class);
				} else {
					PushManager.fromLogin = true;
					Intent intent = new Intent(this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
					startActivity(intent);
				}
			}
		} else {
			// Role type 2 goes to AirhealthCircleMainActivity, and every other value goes to
			// MainActivity.
			if (AppPreferences.isLoginFlag() || AppPreferences.getSessionKey() != null) {
				if (AppPreferences.getInt("cur_role_type") != 2)
					turnToWithoutAmin(MainActivity.class);
				else
					turnToWithoutAmin(AirhealthCircleMainActivity.class);
			}
		}
	}
}
