/*
 * Runnable that deletes a user. If the user is the current one, it first makes the fragment's
 * first list entry the current user and rebuilds the user bar; then it cascade-deletes the user,
 * reloads the list and shows a toast.
 */
package com.yolanda.cs10.user.fragment;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 删除用户的具体线程
 *
 */
class DeleteUserTask implements Runnable {
	final User user;
	final UserListFragment fragment;

	DeleteUserTask(UserListFragment fragment, User user) {
		this.fragment = fragment;
		this.user = user;
	}

	@Override
	public void run() {
		if (user.getServerId() == CurrentUser.getCurrentUserId()) {
			CurrentUser.setCurrentUser(fragment.userList
					.get(0));
			fragment.initUserBar();
		}
		DataAccess.deleteCascade(user);
		fragment.initUserList();
		ToastUtils.showToast("删除成功");
	}
}
