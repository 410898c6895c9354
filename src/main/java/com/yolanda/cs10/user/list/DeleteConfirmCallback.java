/*
 * Confirmation dialog page for deleting one user from the swipe list. It is built by
 * UserListAdapter.showDeleteDialog and holds that adapter and user. Its isCancelable hook starts
 * the deletion, onShow collapses the open row, and the title comes from a string resource.
 */
package com.yolanda.cs10.user.list;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.User;

class DeleteConfirmCallback extends DialogPage {

	final UserListAdapter adapter;

	final User user;

	DeleteConfirmCallback(UserListAdapter adapter, User user) {
		this.adapter = adapter;
		this.user = user;
	}

	/**
	 * Each call starts deletion through adapter.deleteUser and then reports the dialog as
	 * cancelable.
	 */
	@Override
	public boolean isCancelable() {
		adapter.deleteUser(user);
		return true;
	}

	/**
	 * Collapses the swiped-open row as the dialog appears. It relies on adapter.openedItem having
	 * been set by UserListSlideListener.
	 */
	@Override
	public void onShow() {
		adapter.openedItem.shrink();
	}

	@Override
	public String getCustomTitle() {
		return BaseApp.getStringRes(R.string.make_sure_delete_this_user);
	}

}
