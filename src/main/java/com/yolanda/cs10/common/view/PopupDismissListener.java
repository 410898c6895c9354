package com.yolanda.cs10.common.view;

import android.widget.PopupWindow;

/**
 * When the XRTextView menu closes, the pressed URL and the copy-mode background are cleared.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final XRTextView view;

	PopupDismissListener(XRTextView view) {
		this.view = view;
	}

	@Override
	public void onDismiss() {
		view.popupWindow = null;
		view.pressedUrl = null;
		view.copyMode = false;
		view.invalidate();
	}
}
