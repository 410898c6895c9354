/*
 * Background job that writes the in-memory log buffer to the log file, resets the buffer, and
 * uploads that file. The upload name is a timestamp in yy-MM-dd_HH:mm:ss_SSS- form, followed by
 * the stored username and ".txt".
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.base.ActivityHost;

import java.io.File;
import java.util.Date;

final class LogUploadTask implements Runnable {
	final ActivityHost context;

	LogUploadTask(ActivityHost context) {
		this.context = context;
	}

	@Override
	public void run() {
		FileUtils.writeFile(LogUtil.buffer.toString(), LogUtil.getLogFilePath());
		// Resetting the buffer here keeps entries that are already in the file from being written
		// a second time.
		LogUtil.buffer = new StringBuilder(1100);
		String fileName = DateUtils.format2(new Date(), "yy-MM-dd_HH:mm:ss_SSS-") + AppPreferences.getUsername() + ".txt";
		FileUtils.uploadFile(context, "app-log", fileName, new File(LogUtil.getLogFilePath()), new LogTokenCallback(this, fileName));
	}
}
