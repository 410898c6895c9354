/*
 * Refreshes the adapter held by an ImageSendCallback, which passes this task to
 * ThreadUtils.runOnMainThread after an image send succeeds.
 */
package com.yolanda.cs10.util;

class AdapterRefreshTask implements Runnable {
    final ImageSendCallback sendCallback;

    AdapterRefreshTask(ImageSendCallback sendCallback1) {
        this.sendCallback = sendCallback1;
    }

    @Override
    public void run() {
        this.sendCallback.adapter.notifyDataSetChanged();
    }
}
