/*
 * Upload completion handler that first dismisses the progress dialog, then passes the response's
 * "hash" to the callback. It does not check ResponseInfo and never calls onFailure; any failure
 * only shows a toast.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.common.view.WebProgress;

import org.json.JSONObject;

final class UploadHashListener implements com.zallario.option.CompletionHandler {
	final SimpleCallback callback;

	UploadHashListener(SimpleCallback callback) {
		this.callback = callback;
	}

	@Override
	public void complete(String key, com.zallario.http.ResponseInfo info, JSONObject response) {
		WebProgress.dismis();
		// An exception thrown inside callback.onSuccess is also caught here and shows the failure
		// toast.
		try {
			String hash = response.getString("hash");
			callback.onSuccess(hash);
		} catch (Exception e) {
			ToastUtils.showToastOnUiThreadText("上传图片失败");
			e.printStackTrace();
		}
	}
}
