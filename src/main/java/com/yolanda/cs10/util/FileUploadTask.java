/*
 * Captures the arguments for an upload so it can be scheduled and run later as a Runnable. run
 * passes all four values unchanged to ImageUtils2.uploadFileWithDialog.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.SimpleCallback;

import java.io.File;

final class FileUploadTask implements Runnable {
	final ActivityHost context;
	final String fileName;
	final File file;
	final SimpleCallback callback;

	FileUploadTask(ActivityHost context, String fileName, File file, SimpleCallback callback) {
		this.context = context;
		this.fileName = fileName;
		this.file = file;
		this.callback = callback;
	}

	@Override
	public void run() {
		ImageUtils2.uploadFileWithDialog(context, fileName, file, callback);
	}
}
