/*
 * Supplies the logout confirmation dialog for the lock screen: the question becomes its title, and
 * its isCancelable hook logs the user out before returning true.
 */
package com.yolanda.cs10.system.activity;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.user.UserApi;

class LogoutDialogCallback extends DialogPage {

	final DeviceLockActivity owner;

	LogoutDialogCallback(DeviceLockActivity ctx) {
		owner = ctx;
	}

	@Override
	public String getCustomTitle() {
		return "您确定注销用户并重新登录？";
	}

	@Override
	public boolean isCancelable() {
		UserApi.logout(true);
		return true;
	}

}
