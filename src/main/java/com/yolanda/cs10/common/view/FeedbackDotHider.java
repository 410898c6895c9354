package com.yolanda.cs10.common.view;

/**
 * Hides the tab's feedback red dot on the main thread.
 */
class FeedbackDotHider implements Runnable {
	final MainTabHost tabHost;

	FeedbackDotHider(MainTabHost tabHost) {
		this.tabHost = tabHost;
	}

	@Override
	public void run() {
		tabHost.hiddenFeedbackUnread();
	}
}
