/*
 * Runs the supplied Runnable when the request succeeds and ignores the response; error handling is
 * inherited unchanged from Http.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class RunOnSuccessCallback extends Http{
	final Runnable onSuccessTask;

	RunOnSuccessCallback(ActivityHost activityHost, Runnable onSuccessTask) {
		super(activityHost);
		this.onSuccessTask = onSuccessTask;
	}

	@Override
	public void onSuccess(JSONObject result) {
		onSuccessTask.run();
	}
}
