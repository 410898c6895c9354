/*
 * Handles a click in the add-family-or-friend dialog. It dismisses the dialog if it is still
 * showing, then passes the type and the edit field's current text to the fragment's
 * turnAddFamilyOrFriendFragment. The text is read after the dismissal.
 */
package com.yolanda.cs10.user.fragment;

import android.view.View;

import com.yolanda.cs10.common.view.CustomDialog;
import com.yolanda.cs10.user.view.EditTextWithClear;

class AddFamilyFriendDialogClick implements View.OnClickListener {
    final NewUserListFragment fragment;
	final CustomDialog dialog;
	final int type;
	final EditTextWithClear clearEdit;

	AddFamilyFriendDialogClick(NewUserListFragment fragment, CustomDialog addFamilyFriendDialog, int i, EditTextWithClear editTextWithClear) {
		this.fragment = fragment;
		this.dialog = addFamilyFriendDialog;
		this.type = i;
		this.clearEdit = editTextWithClear;
	}

	@Override
	public void onClick(View v) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		fragment.turnAddFamilyOrFriendFragment(type, clearEdit.getText().toString());
	}
}
