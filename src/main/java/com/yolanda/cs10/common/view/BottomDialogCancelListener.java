package com.yolanda.cs10.common.view;

import android.view.View;

/**
 * The help line of a BottomDialog: closes the dialog and runs the page's onHelpClick().
 */
class BottomDialogCancelListener implements View.OnClickListener {
	final BottomDialog dialog;

	BottomDialogCancelListener(BottomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		dialog.adapter.onHelpClick();
	}
}
