/*
 * Builds a chat image thumbnail on a worker thread. It scales the local picture, posts the result
 * to the row's image view, and caches it as a JPEG at savePath.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.graphics.Bitmap;

import com.easemob.util.ImageUtils;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;

class ImageSaveTask implements Runnable {

	ImageSaveTask(ChatAdapter chatAdapter, String msgbodyImg, ChatViewHolder holder, String savePath) {
		this.adapter = chatAdapter;
		this.url = msgbodyImg;
		this.holder = holder;
		this.savePath = savePath;
	}

	final ChatAdapter adapter;
	final String url;
	final ChatViewHolder holder;
	final String savePath;

	public void run() {
		// Decodes to a 75 dp square, so later binds load this small cached file instead of the
		// full picture.
		int size =  DensityUtil.dpToPx((float) 75.0);
		final Bitmap bitmap = ImageUtils.decodeScaleImage(url, size, size);
		// The bitmap is shown before the write starts, so the display does not wait on the disk.
		ThreadUtils.runOnMainThread(new SetBitmapTask(this, bitmap));
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(savePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			fos = null;
		} catch (Exception e) {
			e.printStackTrace();
			// A partly written file is deleted so that the exists check in bindImage does not pick
			// it up. Nothing is deleted if the stream never opened.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ignored) {
				}
				new File(savePath).delete();
			}
		}
	}
}
