/*
 * Runnable that passes host.deliverUri a file Uri for host.tempFile, the path set before camera
 * capture.
 */
package com.yolanda.cs10.common;

import android.net.Uri;

class UriDeliveryTask implements Runnable {
    final PhotoHandler host;

    UriDeliveryTask(PhotoHandler host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.deliverUri(Uri.fromFile(host.tempFile));
    }
}
