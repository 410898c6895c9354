/*
 * Forwards upload progress percentages to a SimpleCallback, dropping the key the library reports.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.common.SimpleCallback;

final class ActionSheetListener implements com.zallario.option.ProgressListener {
	final SimpleCallback callback;

	ActionSheetListener(SimpleCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onProgress(String key, double percentage) {
		// With a null callback, progress reports are ignored.
		if (callback != null) {
			callback.onProgress(percentage);
		}
	}
}
