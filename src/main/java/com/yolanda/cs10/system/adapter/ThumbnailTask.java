/*
 * Background job that builds a chat image thumbnail. It decodes the local image scaled to 75 dp,
 * hands the bitmap to the main thread for display, then writes it as a JPEG to thumbPath so later
 * binds can load the file instead.
 */
package com.yolanda.cs10.system.adapter;

import android.graphics.Bitmap;

import com.easemob.util.ImageUtils;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;

class ThumbnailTask implements Runnable {

    final ChatAdapter adapter;
    final String localUrl;
    final ViewHolder holder;
    final String thumbPath;

    ThumbnailTask(ChatAdapter adapter, String localUrl, ViewHolder holder, String thumbPath) {
        this.adapter = adapter;
        this.localUrl = localUrl;
        this.holder = holder;
        this.thumbPath = thumbPath;
    }

    @Override
    public void run() {
        int px = DensityUtil.dpToPx(75.0F);
        Bitmap bitmap = ImageUtils.decodeScaleImage(localUrl, px, px);
        // Display is posted before saving, so the image appears even if the write fails.
        ThreadUtils.runOnMainThread(new ThumbnailDisplayTask(ThumbnailTask.this, bitmap));
        //保存图片到指定路径，以便再次调用时能够使用缩略图
        try {
            FileOutputStream fos = new FileOutputStream(thumbPath);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting the partial file keeps ChatAdapter's exists() check from treating a broken
            // thumbnail as ready.
            new File(thumbPath).delete();
        }
    }
}
