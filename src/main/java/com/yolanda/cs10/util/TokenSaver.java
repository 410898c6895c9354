/*
 * Stores the response's upload token under the request's key in ImageUtils2, sets the CDN base
 * URL, then runs the request's callback.
 */
package com.yolanda.cs10.util;

import com.alibaba.fastjson.JSONObject;

class TokenSaver implements Runnable {
	final TokenRequest parent;
	final JSONObject json;

	TokenSaver(TokenRequest parent, JSONObject json) {
		this.parent = parent;
		this.json = json;
	}

	@Override
	public void run() {
		String tokenValue = json.getString("upload_token");
		ImageUtils2.uploadTokens.put(parent.tokenKey, tokenValue);
		ImageUtils2.cdnBaseUrl = json.getString("host_url");
		// The callback runs only when the response contained a token.
		if (parent.callback != null && tokenValue != null) {
			parent.callback.run();
		}
	}
}
