/*
 * Carries the parsed update fields to the UI thread and opens the prompt there.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.base.BaseActivity;

class ShowLatestUpdateRunnable implements Runnable {
	final LatestVersionHttp owner;
	final BaseActivity activity;
	final String message;
	final int messageFlag;
	final String downloadUrl;

	ShowLatestUpdateRunnable(LatestVersionHttp owner,BaseActivity activity, String message,
			int messageFlag, String downloadUrl) {
		this.owner = owner;
		this.activity = activity;
		this.message = message;
		this.messageFlag = messageFlag;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void run() {
		// messageFlag 0 makes the update ignorable; any other value, e.g. 1, passes canIgnore
		// false.
		AppUpdater.promptUpdate(activity,message, messageFlag == 0, downloadUrl);
	}

}
