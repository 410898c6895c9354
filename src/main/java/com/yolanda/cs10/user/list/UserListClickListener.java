/*
 * Click handler for the action area of a swiped list row; it opens the delete confirmation for
 * that row's user.
 */
package com.yolanda.cs10.user.list;

import android.view.View;

import com.yolanda.cs10.common.ClickThrottle;
import com.yolanda.cs10.model.User;

class UserListClickListener implements View.OnClickListener {

	final UserListAdapter adapter;

	/**
	 * Position captured when the row was bound in UserListAdapter.getView.
	 */
	final int position;

	UserListClickListener(UserListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Repeated rapid clicks are dropped by ClickThrottle.
		if(ClickThrottle.isDoubleClick())
			return;
		// Only the primary (0) and secondary (1) modes can delete; experts and circles ignore the
		// click.
		if (adapter.mode == 0) {
			User user = adapter.primaryUsers.get(position);
			adapter.showDeleteDialog(user);
		} else if (adapter.mode == 1) {
			User user = adapter.secondaryUsers.get(position);
			adapter.showDeleteDialog(user);
		}
	}

}
