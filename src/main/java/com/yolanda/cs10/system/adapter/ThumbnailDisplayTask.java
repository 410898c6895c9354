/*
 * Runnable that ThumbnailTask posts to the main thread; it puts the decoded thumbnail into the
 * holder's content image view.
 */
package com.yolanda.cs10.system.adapter;

import android.graphics.Bitmap;

class ThumbnailDisplayTask implements Runnable {

    final ThumbnailTask task;
    final Bitmap bitmap;

    ThumbnailDisplayTask(ThumbnailTask task, Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        task.holder.contentIv.setImageBitmap(bitmap);
    }
}
