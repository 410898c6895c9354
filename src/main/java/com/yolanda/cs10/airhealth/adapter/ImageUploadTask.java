/*
 * Uploads the item's compressed file and reports progress, success or failure to a new
 * ImageUploadListener. The same task is resubmitted for each retry.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.util.ImageUtils2;

import java.io.File;

class ImageUploadTask implements Runnable {

    final ImageItem item;

    ImageUploadTask(ImageItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        ImageUtils2.uploadFile(null, new File(item.compressedPath), new ImageUploadListener(this));
    }
}
