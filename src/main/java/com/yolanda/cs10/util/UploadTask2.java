/*
 * Wraps an ImageUtils2.uploadFile call with its key, file and callback so the upload can be
 * scheduled and run later as a Runnable.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.common.SimpleCallback;

import java.io.File;

final class UploadTask2 implements Runnable {
	final String key;
	final File file;
	final SimpleCallback callback;

	UploadTask2(String key, File file, SimpleCallback callback) {
		this.key = key;
		this.file = file;
		this.callback = callback;
	}

	@Override
	public void run() {
		ImageUtils2.uploadFile(key, file, callback);
	}
}
