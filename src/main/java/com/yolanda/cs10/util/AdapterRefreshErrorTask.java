/*
 * Refreshes the adapter held by an ImageSendCallback, which passes this task to
 * ThreadUtils.runOnMainThread after an image send fails.
 */
package com.yolanda.cs10.util;

class AdapterRefreshErrorTask implements Runnable {
    final ImageSendCallback sendCallback;

    AdapterRefreshErrorTask(ImageSendCallback sendCallback1) {
        this.sendCallback = sendCallback1;
    }

    @Override
    public void run() {
        this.sendCallback.adapter.notifyDataSetChanged();
    }
}
