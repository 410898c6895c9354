/*
 * Runnable wrapper that only calls the fragment's initUserList, so a list refresh can be posted as
 * a task.
 */
package com.yolanda.cs10.user.fragment;

/**
 * 刷新用户列表
 *
 */
class InitUserListTask implements Runnable {
	final UserListFragment fragment;

	InitUserListTask(UserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.initUserList();
	}

}
