package com.yolanda.cs10.common.view;

import android.view.View;

/**
 * Handles the buttons of a BottomDialog as CustomDialog does: the confirming button runs the
 * page's isCancelable() and closes when it returns true; any other runs onShow() and closes.
 */
class BottomDialogItemClickListener implements View.OnClickListener {
	final BottomDialog dialog;

	BottomDialogItemClickListener(BottomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (DialogButtons.isConfirm(dialog.adapter, (Integer) v.getTag())) {
			if (dialog.adapter.isCancelable()) {
				dialog.dismiss();
			}
		} else {
			dialog.adapter.onShow();
			dialog.dismiss();
		}
	}
}
