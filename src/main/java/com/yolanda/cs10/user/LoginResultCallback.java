/*
 * Login request callback: success passes the result to UserApi.handleSignInResponse with a null
 * account, while failure first runs Http's default error handling and then sets BaseApp.systemInfo
 * to null.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.Http;

final class LoginResultCallback extends Http {
	final BaseActivity activity;

	LoginResultCallback(ActivityHost activityHost, BaseActivity activity) {
		super(activityHost);
		this.activity = activity;
	}

	@Override
	public void onError(int errorNo, String errorMsg) {
		super.onError(errorNo, errorMsg);
		BaseApp.systemInfo = null;
	}

	@Override
	public void onSuccess(JSONObject result) {
		UserApi.handleSignInResponse(activity, result, null);
	}
}
