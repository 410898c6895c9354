/*
 * Follow-up work passed to the relation-cancel request in UserListAdapter.deleteUser. It deletes
 * the user locally, clears the app cache, shows a toast, collapses the open row and asks the host
 * to reload the current list mode.
 */
package com.yolanda.cs10.user.list;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

class DeleteUserTask implements Runnable {

	final UserListAdapter adapter;

	final User user;

	DeleteUserTask(UserListAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	@Override
	public void run() {
		// In the primary list (mode 0), deleting the user who is currently active switches the
		// active user to the first primary user.
		if (adapter.mode == 0) {
			if (user.getServerId() == CurrentUser.getCurrentUserId()) {
				CurrentUser.setCurrentUser(adapter.primaryUsers.get(0));
			}
		}
		// Local removal comes before the toast and the refresh, so the reload triggered by
		// onModeChanged no longer sees the deleted user.
		DataAccess.deleteCascade(user);
		UserApi.clearAppCache();
		ToastUtils.showToast(R.string.delete_in_app_success);
		adapter.openedItem.shrink();
		// Reports the unchanged mode, so the listener reloads the same list rather than switching
		// to another one.
		adapter.callback.onModeChanged(adapter.mode);
	}
}
