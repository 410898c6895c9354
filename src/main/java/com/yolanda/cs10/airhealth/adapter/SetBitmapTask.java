/*
 * Runs on the main thread to put a freshly scaled thumbnail into the image view of the row that
 * requested it.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.graphics.Bitmap;

class SetBitmapTask implements Runnable {
	SetBitmapTask(ImageSaveTask imageSaveTask, Bitmap bitmap) {
		this.saveTask = imageSaveTask;
		this.bitmap = bitmap;
	}

	final ImageSaveTask saveTask;
	final Bitmap bitmap;

	@Override
	public void run() {
		saveTask.holder.contentImage.setImageBitmap(bitmap);
	}
}
