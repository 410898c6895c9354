/*
 * Completes a third-party sign-in: on success it logs out, stores the openid, access token and
 * converted expiry in preferences, then applies the sign-in response for the account. Errors show
 * the server's message as a toast.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;

final class ThirdPartyLoginCallback extends Http {
	final String openId;
	final String accessToken;
	final String expiresIn;
	final BaseActivity activity;
	final String account;

	ThirdPartyLoginCallback(ActivityHost activityHost, String openId,
			String accessToken, String expiresIn, BaseActivity activity,
			String account) {
		super(activityHost);
		this.openId = openId;
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onError(int errorNo, String errorMsg) {
		ToastUtils.showToast(errorMsg);
	}
	@Override
	public void onSuccess(JSONObject result) {
		// Unlike QqLoginCallback, this does not check the login flag: logout(false) is called on
		// every success, before the new credentials are written.
		UserApi.logout(false);
		AppPreferences.putString2("openid", openId);
		AppPreferences.putString2("access_token", accessToken);
		AppPreferences.putString2("expires_in",
				DateUtils.expiresAt(expiresIn));
		UserApi.handleSignInResponse(activity, result, account);
	}
}
