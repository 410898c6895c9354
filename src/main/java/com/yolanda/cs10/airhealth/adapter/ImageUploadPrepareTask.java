/*
 * Second background step: it writes a compressed copy of the original to a new temporary path.
 * Unless the item was released meanwhile, it then marks the item as uploading, redraws the tile on
 * the main thread and queues the upload.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.PhotoHandler;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.util.ThreadUtils;

class ImageUploadPrepareTask implements Runnable {

	final ImageItem item;

	ImageUploadPrepareTask(ImageItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		// The path is kept on the item so the upload can read it and reset can delete the file.
		item.compressedPath = ImagePickOptions.createTempPath();
		PhotoHandler.compressToFile(item.path, item.compressedPath);
		if (item.state != ImageItem.ERROR) {
			item.state = ImageItem.UPLOAD;
			ThreadUtils.runOnMainThread(item.refreshTask);
			item.owner.executor.submit(item.uploadTask);
		}
	}
}
