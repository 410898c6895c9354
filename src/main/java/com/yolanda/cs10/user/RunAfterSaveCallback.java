/*
 * Runs the given task once the request succeeds and ignores the response body; errors fall back to
 * the inherited Http handling.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class RunAfterSaveCallback extends Http {
	final Runnable onSuccessTask;

	RunAfterSaveCallback(ActivityHost activityHost, Runnable onSuccessTask) {
		super(activityHost);
		this.onSuccessTask = onSuccessTask;
	}

	@Override
	public void onSuccess(JSONObject result) {
		onSuccessTask.run();
	}
}
