/*
 * Background step of LogUtil.log. It appends a timestamped, tab-separated line to the shared
 * LogUtil buffer and writes the buffer to the log file once it exceeds 1000 characters.
 */
package com.yolanda.cs10.util;

import java.util.Date;

final class VerificationCodeHelper implements Runnable {
	final String message;

	VerificationCodeHelper(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		LogUtil.buffer.append(DateUtils.format2(new Date(), "yy-MM-dd_HH:mm:ss_SSS"));
		LogUtil.buffer.append(" \t");
		LogUtil.buffer.append(message);
		LogUtil.buffer.append("\n");
		// After writing, a fresh buffer replaces the old one so the same lines are not written
		// again.
		if (LogUtil.buffer.length() > 1000) {
			FileUtils.writeFile(LogUtil.buffer.toString(), LogUtil.getLogFilePath());
			LogUtil.buffer = new StringBuilder(1100);
		}
	}
}
