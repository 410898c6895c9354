/*
 * Saves crash data for the background thread to a file, then starts a replacement thread so later
 * posts still run.
 */
package com.yolanda.cs10.util;

import com.yolanda.cs10.common.CrashHandler;
import com.yolanda.cs10.common.CrashInfo;

class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        CrashInfo crashInfo = CrashHandler.buildCrashData(ex);
        crashInfo.setMessage(crashInfo.getMessage());
        CrashHandler.saveCrashInfoToFile(crashInfo);
        // 重新创建并启动后台线程
        ThreadUtils.backgroundThread = new BackgroundThread();
        ThreadUtils.backgroundThread.start();
    }
}
