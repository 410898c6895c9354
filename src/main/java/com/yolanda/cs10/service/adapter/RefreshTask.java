package com.yolanda.cs10.service.adapter;

import android.os.SystemClock;

import com.yolanda.cs10.util.ThreadUtils;

/**
 * Runs on the background thread started by HistoryAdapter2.refreshAfterDelay, waits 500 ms, then
 * posts ScrollRestoreTask to the main thread.
 */
class RefreshTask implements Runnable {

    final HistoryAdapter2 adapter;

    RefreshTask(HistoryAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        SystemClock.sleep(500L);
        ThreadUtils.runOnMainThread(new ScrollRestoreTask(this));
    }
}
