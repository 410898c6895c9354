/*
 * Applies a sign-in response for the given account through UserApi, and shows failures as a toast
 * instead of using the default handling.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.ToastUtils;

final class SaveAccountCallback extends Http {
	final BaseActivity activity;
	final String account;

	SaveAccountCallback(ActivityHost activityHost, BaseActivity activity,
			String account) {
		super(activityHost);
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onError(int errorNo, String errorMsg) {
		// Error number 0 shows a fixed network-problem message; any other number shows the
		// server's message.
		ToastUtils.showToast(errorNo == 0 ? "亲，网络不给力哦" : errorMsg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		UserApi.handleSignInResponse(activity, result, account);
	}
}
