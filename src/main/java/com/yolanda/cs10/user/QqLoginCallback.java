/*
 * Handles the server's reply to a QQ sign-in, first exiting the calling activity if it is a
 * MainActivity. When the returned user has openid_flag -1, the QQ credentials are handed to
 * QQLoginActivity in a Bundle. Otherwise any flagged login is logged out, the credentials go into
 * preferences, the sign-in response is applied and the stored username is emptied before the edits
 * are committed.
 */
package com.yolanda.cs10.user;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.user.activity.QQLoginActivity;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;

final class QqLoginCallback extends Http {
	final BaseActivity activity;
	final String openId;
	final String accessToken;
	final String expiresIn;

	QqLoginCallback(ActivityHost activityHost, BaseActivity activity,
			String openId, String accessToken, String expiresIn) {
		super(activityHost);
		this.activity = activity;
		this.openId = openId;
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	@Override
	public void onSuccess(JSONObject obj) {
		if (activity instanceof MainActivity) {
			activity.exit();
		}
		// 判断openid_flag是否为-1
		if (obj.getJSONObject("user").getIntValue("openid_flag") == -1) {
			Bundle b = new Bundle();
			// 将openId,accessToken,expiresIn等信息传入用于完善信息使用
			b.putString("openid", openId);
			b.putString("access_token", accessToken);
			b.putString("expires_in", expiresIn);
			activity.openActivity(QQLoginActivity.class, b);
		} else {
			// An earlier session is logged out only when the login flag is set, and this happens
			// before the new credentials overwrite the stored ones.
			if (AppPreferences.isLoginFlag()) {
				UserApi.logout(false);
			}
			AppPreferences.putString2("openid", openId);
			AppPreferences.putString2("access_token", accessToken);
			// expiresIn is stored after conversion by DateUtils.expiresAt, not as received.
			AppPreferences.putString2("expires_in",
					DateUtils.expiresAt(expiresIn));
			UserApi.handleSignInResponse(activity, obj, openId);
			AppPreferences.setUsername("");
			AppPreferences.commitEdits();
		}
	}
}
