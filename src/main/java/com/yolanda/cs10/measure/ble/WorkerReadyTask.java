package com.yolanda.cs10.measure.ble;

import java.util.concurrent.CountDownLatch;

/**
 * Runs first on the BLE worker thread, once its looper exists.
 */
class WorkerReadyTask implements Runnable {

    final CountDownLatch ready;

    WorkerReadyTask(CountDownLatch ready) {
        this.ready = ready;
    }

    @Override
    public void run() {
        ready.countDown();
    }
}
