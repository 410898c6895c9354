/*
 * Runs on the main thread when a sync ends. It calls finish() on the loader and then reports
 * success with a null result to the loader's callback, if one is set.
 */
package com.yolanda.cs10.service.chart.sync;

import com.yolanda.cs10.common.SimpleCallback;

class SyncFinishTask implements Runnable {

    final MeasurementCallback owner;

    SyncFinishTask(MeasurementCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.finish();
        // The callback must be a SimpleCallback, since the cast is made without a check.
        if (owner.owner.callback != null) {
            ((SimpleCallback) owner.owner.callback).onSuccess(null);
        }
    }
}
