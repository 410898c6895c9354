/*
 * Resets a forgotten password. initData fills the account field from the "phone" intent extra and
 * builds an SmsVerifier over a ForgetPwdViewProvider. The code button asks that verifier for a
 * code. The confirm button sends the account, the verifier's token and the new password in a PUT
 * to the reset endpoint, handled by ForgetPwdHttpCallback. Both buttons first require the account
 * to be a phone number or an email, and confirm also requires the verifier to report success.
 */
package com.yolanda.cs10.user.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SmsVerifier;
import com.yolanda.cs10.user.view.CodeButton;
import com.yolanda.cs10.util.PhoneValidator;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.lang.reflect.Field;

import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

public class ForgetPwdActivity extends BaseActivity {

	SmsVerifier verificationCodeHelper;

	@ViewInject(id = R.id.phoneEt)
	EditText phoneEt;

	@ViewInject(id = R.id.ed_smsNumber)
	EditText verificationCodeEt;

	@ViewInject(id = R.id.verificationCodeStatusIv)
	ImageView verificationCodeStatusIv;

	@ViewInject(id = R.id.newPwdEt)
	EditText pwdEd;

	@ViewInject(id = R.id.codeBtn, click = "onCodeBtnClick")
	CodeButton codeBtn;

	@ViewInject(id = R.id.forgetPwdConfirmBtn, click = "onConfirmClick")
	Button forgetBtn;

	@Override
	protected int getResId() {
		return R.layout.user_forget_password_activity;
	}

	@Override
	protected void initData() {
		// LoginActivity passes the contents of its username field under this key, so a blank value
		// leaves the account field empty.
		String phone = getIntent().getStringExtra("phone");

		if (StringUtils.isNotBlank(phone)) {
			phoneEt.setText(phone);
		}

		// The verifier is built after the views are injected, because the provider receives this
		// activity; both click handlers depend on this field being set.
		verificationCodeHelper = new SmsVerifier(new ForgetPwdViewProvider(this));
		initCursor();
	}

	// Sets the cursor drawable of the verification code field via reflection
	private void initCursor() {
		verificationCodeEt.setCursorVisible(true);
		try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(verificationCodeEt, R.drawable.et_cursor_bg);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
	}

	public void onCodeBtnClick() {
		String tel = phoneEt.getText().toString();
		if (StringUtils.isBlank(tel)) {
			ToastUtils.showToast(R.string.register_telephone_null);
			return;
		}
		if (!PhoneValidator.isPhoneNumber(tel) && !PhoneValidator.isEmail(tel)) {
			ToastUtils.showToast("请输入正确的手机号或邮箱");
			return;
		}

		// This is reached only when the account is non-blank and matches either the phone or the
		// email pattern.
		verificationCodeHelper.requestCode();
	}

	public void onConfirmClick() {
		String tel = phoneEt.getText().toString();
		if (StringUtils.isBlank(tel)) {
			ToastUtils.showToast(R.string.register_telephone_null);
			return;
		}
		if (!PhoneValidator.isPhoneNumber(tel) && !PhoneValidator.isEmail(tel)) {
			ToastUtils.showToast("请输入正确的手机号或邮箱");
			return;
		}

		// A correct account format is not enough: the request is sent only after the verifier
		// reports the code as verified.
		if (!verificationCodeHelper.isVerified()) {
			ToastUtils.showToast("验证码错误");
			return;
		}

		String password = pwdEd.getText().toString();
		AjaxParams params = new AjaxParams();
		params.put("login", tel);
		// The verifier's token is sent as the code, not the text typed into the code field.
		params.put("code", verificationCodeHelper.getToken());
		params.put("password", password);
		Http.put("v5/users/reset_password.json", params, new ForgetPwdHttpCallback(this, this));
	}


	@Override
	public String getBackString() {
		return "";
	}

	@Override
	public boolean goBack() {
		exit();
		return true;
	}

	@Override
	public String getCaption() {
		return "找回密码";
	}

}
