/*
 * Cancels its SaveDataTask when run, letting a running background step finish uninterrupted.
 */
package com.yolanda.cs10.common;

class CancelTaskAction implements Runnable {
    final SaveDataTask task;

    CancelTaskAction(SaveDataTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.cancel(false);
    }
}
