/*
 * On success runs onSuccessTask without reading the response; failures are left to the error
 * handling inherited from Http.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class RunAfterUpdateCallback extends Http{
	final Runnable onSuccessTask;

	RunAfterUpdateCallback(ActivityHost activityHost, Runnable onSuccessTask) {
		super(activityHost);
		this.onSuccessTask = onSuccessTask;
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		onSuccessTask.run();
	}
}
