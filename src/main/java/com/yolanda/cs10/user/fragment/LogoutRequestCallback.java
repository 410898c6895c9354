/*
 * Http callback for the logout request; the index is passed to the Http constructor, and onSuccess
 * ignores the response.
 */
package com.yolanda.cs10.user.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;

/**
 * 注销时的网络访问回调
 *
 */
class LogoutRequestCallback extends Http {
	final LogoutConfirmAction parent;

	LogoutRequestCallback(LogoutConfirmAction parent, int index) {
		super(index);
		this.parent = parent;
	}

	@Override
	public void onSuccess(JSONObject response) {
	}
}
