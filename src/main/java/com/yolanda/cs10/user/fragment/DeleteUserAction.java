/*
 * Dialog page that asks whether to delete one user, with the user's name in its title; its
 * isCancelable hook passes that user to the fragment's deleteUser.
 */
package com.yolanda.cs10.user.fragment;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.User;

/**
 * 删除用户时的点击回调
 *
 */
class DeleteUserAction extends DialogPage {
	final User user;
	final UserListFragment fragment;

	DeleteUserAction(UserListFragment fragment, User user) {
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public String getCustomTitle() {
		return "您确定要删除： " + user.getName() + " ?";
	}

	@Override
	public boolean isCancelable() {
		fragment.deleteUser(user);
		return true;
	};
}
