/*
 * Receives taps and confirmed deletions from UserGridAdapter.
 */
package com.yolanda.cs10.user.list;

import com.yolanda.cs10.model.User;

public interface UserGridCallback {

	/**
	 * flag is 0 for a user cell, 1 for the add cell, or 2 for the visitor cell; user is null
	 * unless flag is 0.
	 */
	void onItemClick(int flag, User user);

	void onDeleteClick(User user);
}
