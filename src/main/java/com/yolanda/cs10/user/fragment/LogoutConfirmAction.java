/*
 * Logout confirmation dialog page. When isCancelable is invoked, it sends a PUT with empty params
 * to the logout endpoint, then calls UserApi.logout(true) without waiting for the response.
 */
package com.yolanda.cs10.user.fragment;

import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.user.UserApi;

import net.tsz.afinal.http.AjaxParams;

/**
 * 注销时的点击事件
 *
 */
class LogoutConfirmAction extends DialogPage {
	final UserListFragment fragment;

	LogoutConfirmAction(UserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public String getCustomTitle() {
		return "您确定要注销吗？";
	}

	@Override
	public boolean isCancelable() {
		Http.put("v5/users/logout.json", new AjaxParams(), new LogoutRequestCallback(
				LogoutConfirmAction.this, 10));
		UserApi.logout(true);
		return true;
	}

}
