/*
 * On success, applies the sign-in response through UserApi with the user's phone as the account,
 * and only afterwards runs onSuccessTask, so the task runs after the response is handled.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.User;

final class SaveUserCallback extends Http {
	final BaseActivity activity;
	final User user;
	final Runnable onSuccessTask;

	SaveUserCallback(ActivityHost activityHost, BaseActivity activity,
			User user, Runnable onSuccessTask) {
		super(activityHost);
		this.activity = activity;
		this.user = user;
		this.onSuccessTask = onSuccessTask;
	}

	@Override
	public void onSuccess(JSONObject result) {
		UserApi.handleSignInResponse(activity, result, user.getPhone());
		onSuccessTask.run();
	}
}
