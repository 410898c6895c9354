/*
 * Handles the upload-token response by passing it to a TokenSaver, which runs on the main thread.
 */
package com.yolanda.cs10.util;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;

final class TokenRequest extends Http {
	final String tokenKey;
	final Runnable callback;

	TokenRequest(String tokenKey, Runnable callback) {
		this.tokenKey = tokenKey;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject resp) {
		ThreadUtils.runOnMainThread(new TokenSaver(this, resp));
	}
}
