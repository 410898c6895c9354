/*
 * Callback UserListAdapter uses to tell its host to reload a list mode.
 */
package com.yolanda.cs10.user.list;

public interface UserListModeListener {

	/**
	 * DeleteUserTask calls this with the adapter's current mode after a deletion.
	 */
	void onModeChanged(int mode);
}
