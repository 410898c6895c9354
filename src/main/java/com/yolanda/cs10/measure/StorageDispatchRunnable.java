/*
 * Main-thread step run after stored data arrives: it closes the progress dialog opened by
 * SyncProgressRunnable, then hands the batch to dispatchStored.
 */
package com.yolanda.cs10.measure;

import com.yolanda.cs10.common.view.WebProgress;

class StorageDispatchRunnable implements Runnable {
    final MeasureBaseFragment fragment;
    final StorageData data;

    StorageDispatchRunnable(MeasureBaseFragment fragment, StorageData data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void run() {
        WebProgress.dismis();
        MeasureHelper.dispatchStored(fragment, data);
    }
}
