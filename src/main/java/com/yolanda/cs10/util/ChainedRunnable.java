/*
 * Runs task on the current thread, then hands afterTask to the main thread; if task throws,
 * afterTask never runs.
 */
package com.yolanda.cs10.util;

final class ChainedRunnable implements Runnable {
    final Runnable task;
    final Runnable afterTask;

    ChainedRunnable(Runnable task, Runnable afterTask) {
        this.task = task;
        this.afterTask = afterTask;
    }

    @Override
    public void run() {
        task.run();
        ThreadUtils.runOnMainThread(afterTask);
    }
}
