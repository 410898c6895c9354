/*
 * Logging front end with two switches. enabled gates debug, error and logError. logLevel drives
 * log and uploadLogs: at 0 log does nothing, at 1 it writes only to logcat, and at any other value
 * it also queues the message into the file-backed buffer. uploadLogs runs only at those other
 * levels.
 */
package com.yolanda.cs10.util;

import android.util.Log;

import com.yolanda.cs10.base.ActivityHost;

public class LogUtil {

	public static boolean enabled = true;
	public static int logLevel = 0;
	/**
	 * Appended to and replaced by VerificationCodeHelper and LogUploadTask on background threads.
	 */
	static StringBuilder buffer = new StringBuilder(1100);

	public static void uploadLogs(ActivityHost context) {
		if (logLevel != 0 && 1 != logLevel) {
			ThreadUtils.runOnBackgroundThread(new LogUploadTask(context));
		}
	}

	public static void log(String logInfo) {
		if (logLevel != 0) {
			if (1 == logLevel) {
				Log.i("decoder", logInfo);
			} else {
				Log.i("decoder", logInfo);
				ThreadUtils.runOnBackgroundThread(new VerificationCodeHelper(logInfo));
			}
		}
	}

	public static void debug(String tag, String msg) {
		if (enabled)
			Log.d(tag, msg);
	}

	public static void error(String tag, String msg, Throwable e) {
		if (enabled)
			Log.e(tag, msg, e);
	}

	public static void logError(String tag, String msg) {
		if (enabled)
			Log.e(tag, msg);
	}

	static final String getLogFilePath() {
		return FileUtils.getFilesDirPath() + "ble_debug_info.txt";
	}
}
