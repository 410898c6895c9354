/*
 * On success, runs onSuccessTask first and only then applies the sign-in response for the given
 * account through UserApi.handleSignInResponse, so the task runs before the response is processed.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.Http;

final class RunAndSaveCallback extends Http {
	final Runnable onSuccessTask;
	final BaseActivity activity;
	final String account;

	RunAndSaveCallback(ActivityHost activityHost, Runnable onSuccessTask,
			BaseActivity activity, String account) {
		super(activityHost);
		this.onSuccessTask = onSuccessTask;
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onSuccess(JSONObject result) {
		onSuccessTask.run();
		UserApi.handleSignInResponse(activity, result, account);
	}
}
