package com.yolanda.cs10.common.view;

import android.view.View;

/**
 * Shows the red dot on the system tab.
 */
class MainTabBadgeUpdater implements Runnable {
	final MainTabHost tabHost;

	MainTabBadgeUpdater(MainTabHost tabHost) {
		this.tabHost = tabHost;
	}

	@Override
	public void run() {
		tabHost.notReadMsgIv.setVisibility(View.VISIBLE);
	}
}
