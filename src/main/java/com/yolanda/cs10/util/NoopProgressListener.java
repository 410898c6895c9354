/*
 * Progress listener that does nothing with the key or the value it receives.
 */
package com.yolanda.cs10.util;

final class NoopProgressListener implements com.zallario.option.ProgressListener {
	@Override
	public void onProgress(String key, double progress) {
	}
}
