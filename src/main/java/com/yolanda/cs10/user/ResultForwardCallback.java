/*
 * Forwards the outcome to a SimpleCallback: errors pass through with their code and message
 * unchanged, while success passes null instead of the response, so the receiver learns only that
 * the request succeeded.
 */
package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

final class ResultForwardCallback extends Http {
	final SimpleCallback resultCallback;

	ResultForwardCallback(ActivityHost activityHost,
			SimpleCallback resultCallback) {
		super(activityHost);
		this.resultCallback = resultCallback;
	}

	@Override
	public void onError(int errorNo, String errorMsg) {
		resultCallback.onError(errorNo, errorMsg);
	}

	@Override
	public void onSuccess(JSONObject result) {
		resultCallback.onSuccess(null);
	}
}
