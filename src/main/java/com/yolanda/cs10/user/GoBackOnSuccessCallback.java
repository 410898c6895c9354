package com.yolanda.cs10.user;

import com.alibaba.fastjson.JsonObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class GoBackOnSuccessCallback extends Http{
	final ActivityHost backContext;

	GoBackOnSuccessCallback(ActivityHost activityHost, ActivityHost backContext) {
		super(activityHost);
		this.backContext = backContext;
	}
	
	@Override
	public void onSuccess(JsonObject result) {
		// Stores the returned user before leaving, so the previous screen sees the updated data.
		UserApi.storeCurrentUser(result);
		backContext.goBack();
	}
}
