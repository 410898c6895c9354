/*
 * On a successful response, stores the result as the current user through UserApi and then sends
 * backContext back; errors use the inherited Http handling.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class GoBackOnSuccessCallback extends Http{
	final ActivityHost backContext;

	GoBackOnSuccessCallback(ActivityHost activityHost, ActivityHost backContext) {
		super(activityHost);
		this.backContext = backContext;
	}
	
	@Override
	public void onSuccess(JSONObject result) {
		UserApi.storeCurrentUser(result);
		backContext.goBack();
	}
}
