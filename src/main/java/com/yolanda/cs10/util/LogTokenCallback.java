/*
 * Second step of a log upload. When the upload it was passed to succeeds, it posts the uploaded
 * file name to the save_logs endpoint. A logged-in user is identified by server id and username;
 * otherwise only the stored username is sent.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.User;

import net.tsz.afinal.http.AjaxParams;

class LogTokenCallback extends SimpleCallback<String> {
	final LogUploadTask parent;
	final String fileName;

	LogTokenCallback(LogUploadTask parent, String fileName) {
		this.parent = parent;
		this.fileName = fileName;
	}

	@Override
	public void onSuccess(String token) {
		User currentUser = CurrentUser.getLoginUser();
		AjaxParams params = new AjaxParams();
		if (currentUser != null) {
			params.put("user_id", currentUser.getServerId());
			params.put("login", currentUser.getUsername());
		} else {
			params.put("login", AppPreferences.getUsername());
		}
		params.put("file_url", fileName);
		// LogUploadHttp deletes the local log file once the server accepts this post.
		Http.post("v5/commons/save_logs.json", params, new LogUploadHttp(this, parent.context));
	}
}
