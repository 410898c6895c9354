/*
 * Named looper thread that runs posted tasks one at a time, reporting its crashes through
 * CrashReportHandler.
 */
package com.yolanda.cs10.util;

import android.os.Looper;

class BackgroundThread extends Thread {
    BackgroundHandler handler;
    Looper looper;

    BackgroundThread() {
        super("yolanda-bg-thread");
    }

    void postTask(Runnable task) {
        handler.post(task);
    }

    void postTaskDelayed(Runnable task, long delayedTime) {
        handler.postDelayed(task, delayedTime);
    }

    @Override
    public void run() {
        setUncaughtExceptionHandler(new CrashReportHandler());
        Looper.prepare();
        // The looper must be stored before the handler is built, because BackgroundHandler reads
        // this field through ThreadUtils.
        looper = Looper.myLooper();
        handler = new BackgroundHandler();
        Looper.loop();
    }
}
