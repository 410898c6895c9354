/*
 * Links a QQ identity to an existing account, or moves on to registration. initData takes openid,
 * access_token and expires_in from the intent and loads them into a Tencent instance. If the
 * session is valid, it requests the QQ profile through a QQUiListener with UserLoadCallback. The
 * login button signs in with the typed account and password plus those QQ credentials. The skip
 * action forwards the same extras, plus the profile when loaded, to RegisterBindQQActivity.
 */
package com.yolanda.cs10.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.Tencent;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.listener.QQUiListener;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.user.view.EditTextWithClear;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.PhoneValidator;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * QQ账号登录页面
 */
public class QQLoginActivity extends BaseActivity {

	private Tencent mTencent;
	private Bundle bundle;
	private String openId;
	private String token;
	private String accessTokenExpiresTime;

	@ViewInject(id = R.id.accountEt)
	EditTextWithClear accountEt;

	@ViewInject(id = R.id.passwordEt)
	EditTextWithClear passwordEt;

	@ViewInject(click = "onForgetPwdClick", id = R.id.forgetTv)
	TextView forgetTv;

	@ViewInject(click = "onJumpClick", id = R.id.jumpTv)
	TextView jumpTv;

	@ViewInject(click = "onBingQQClick", id = R.id.loginBtn)
	Button loginBtn;

	String account;
	private String pwd;
	User user;

	public static final String QQ_USER_AVATAR = "qq_user_avatar";
	public static final String QQ_USER_NAME = "qq_user_name";
	public static final String QQ_USER_GENDER = "qq_user_gender";

	@Override
	protected int getResId() {
		return R.layout.activity_login_qq;
	}

	@Override
	protected void initData() {

		mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

		// onJumpClick reuses this same Bundle, so registration receives the original QQ
		// credentials.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			openId = bundle.getString("openid");
			token = bundle.getString("access_token");
			accessTokenExpiresTime = bundle.getString("expires_in");
			mTencent.setOpenId(openId);
			mTencent.setAccessToken(token, accessTokenExpiresTime);

			// When the session is not valid, no profile request is made and only a toast asks for
			// new authorization.
			if (mTencent.isSessionValid()) {
				UserInfo info = new UserInfo(this, mTencent.getQQToken());
				info.getUserInfo(new QQUiListener(this, "get_user_info").setCallback(new UserLoadCallback(this)));
			} else {
				ToastUtils.showToast("需要重新授权登入");
			}
		}
	}

	@Override
	public void onBackClick() {
		super.goBack();
	}

	@Override
	public boolean goBack() {
		return super.goBack();
	}

	/**
	 * LoginActivity is reported to the base class as the previous screen.
	 */
	@Override
	public Class<? extends BaseActivity> getLastActivity() {
		return LoginActivity.class;
	}

	public void onJumpClick() {
		// Profile fields are added only when user has been set; otherwise only the QQ credentials
		// are passed on.
		if (user != null) {
			bundle.putString(QQ_USER_AVATAR, user.getAvatar());
			bundle.putString(QQ_USER_NAME, user.getAccountName());
			bundle.putInt(QQ_USER_GENDER, user.getGender());
		}
		openActivity(RegisterBindQQActivity.class, bundle);
	}

	public void onForgetPwdClick(View v) {
		account = accountEt.getText().toString();
		if (StringUtils.isBlank(account)) {
			ToastUtils.showToast(getResources().getString(R.string.register_telephone_null));
		} else {
			String title = null;
			String msg = null;

			// The dialog text depends on the account type, and an account that is neither a phone
			// number nor an email gets an error toast instead.
			if (PhoneValidator.isPhoneNumber(account)) {
				title = "亲，是否下发新密码到手机？";
				msg = "已下发到您的手机";
			} else if (PhoneValidator.isEmail(account)) {
				title = "亲，是否下发新密码到邮箱？";
				msg = "已下发到您的邮箱";
			}

			if (title != null) {
				DialogFactory.showCustomDialog(this, new ForgetPwdDialogAction(this, title, msg));
			} else {
				ToastUtils.showToast("亲，请填写正确的帐号");
			}
		}
	}

	public void onBingQQClick() {
		account = accountEt.getText().toString();
		// Only the password is trimmed; the account is sent as typed, together with the QQ
		// credentials stored in initData.
		pwd = passwordEt.getText().toString().trim();
		UserApi.signInWithQqAndPassword(this, account, pwd, openId, token, accessTokenExpiresTime);
	}

}
