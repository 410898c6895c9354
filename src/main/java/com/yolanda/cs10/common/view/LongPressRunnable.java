package com.yolanda.cs10.common.view;

/**
 * Runs when a press on an XRTextView lasts the long-press timeout: over a URL it opens the URL
 * menu (copy, open, open in browser), elsewhere the copy menu for the whole text.
 */
class LongPressRunnable implements Runnable {
	final XRTextView view;
	float downX;
	float downY;
	UrlRange pressedSegment;

	LongPressRunnable(XRTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.mHasPerformLongClick = false;
		if (view.pressedUrl != null && pressedSegment != null) {
			view.showPopUpWindow(view.changeUrl(pressedSegment.url), downY, 0);
		} else {
			view.showPopUpWindow(view.getAllText(), downY, 1);
		}
	}
}
