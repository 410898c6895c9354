/*
 * Shows the confirm button inside a WebProgress when run, but only if the static
 * WebProgress.instance still exists and is bound to the same Http object this runnable was created
 * with.
 */
package com.yolanda.cs10.common.view;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.Http;

class ConfirmButtonRunnable implements Runnable {
	final WebProgress progress;
	final Http http;

	ConfirmButtonRunnable(WebProgress webProgress, Http http) {
		this.progress = webProgress;
		this.http = http;
	}

	@Override
	public void run() {
		if (WebProgress.instance == null || WebProgress.instance.http != http) {
			return;
		}
		progress.findViewById(R.id.confirmBtn).setVisibility(View.VISIBLE);
	}
}
