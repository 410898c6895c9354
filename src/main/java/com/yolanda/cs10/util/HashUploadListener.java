/*
 * Turns an upload completion into a SimpleCallback result. A non-OK response reports failure with
 * the ResponseInfo wrapped in an array; otherwise the "hash" string goes to onSuccess.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.common.SimpleCallback;

import org.json.JSONObject;

final class HashUploadListener implements com.zallario.option.CompletionHandler {
	final SimpleCallback callback;

	HashUploadListener(SimpleCallback callback) {
		this.callback = callback;
	}

	@Override
	public void complete(String key, com.zallario.http.ResponseInfo info, JSONObject response) {
		if (!info.isOK()) {
			callback.onFailure(new Object[] { info });
		} else {
			try {
				// If the "hash" key is missing or the response is null, an exception is thrown and
				// handled by the same failure path.
				String url = response.getString("hash");
				callback.onSuccess(url);
			} catch (Exception e) {
				callback.onFailure(new Object[] { info });
				e.printStackTrace();
			}
		}
	}
}
