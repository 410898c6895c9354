package com.yolanda.cs10.common.view;

import android.view.View;

/**
 * Handles the XRTextView long-press menu: "复制" copies the text (the URL, or the whole text in
 * copy mode), "打开" opens the URL in a WebFragment, "在浏览器中打开" in the browser. The menu closes
 * after any item.
 */
class PopupMenuClickListener implements View.OnClickListener {
	final XRTextView view;
	final String text;

	PopupMenuClickListener(XRTextView view, String text) {
		this.view = view;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		String menu = (String) v.getTag();
		if ("复制".equals(menu)) {
			view.copyStringToClipBoard(text);
		} else if ("打开".equals(menu)) {
			view.openUrlInWebFragment(text);
		} else if ("在浏览器中打开".equals(menu)) {
			view.openUrlInBrowser(text);
		}
		if (view.popupWindow != null) {
			view.popupWindow.dismiss();
		}
	}
}
