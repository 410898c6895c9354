/*
 * First background step for a picked image: it decodes a 60dp thumbnail, marks the item as
 * compressing, redraws its tile on the main thread and queues the upload preparation step.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.ThreadUtils;

class CompressImageTask implements Runnable {

	final ImageItem item;

	CompressImageTask(ImageItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		item.bitmap = ImageUtils2.decodeSampledFile(item.path, DensityUtil.dpToPx(60), DensityUtil.dpToPx(60));
		// A released item has state ERROR, so it stops here and queues no later step.
		if (item.state != ImageItem.ERROR) {
			item.state = ImageItem.COMPRESS;
			ThreadUtils.runOnMainThread(item.refreshTask);
			item.owner.executor.submit(item.prepareUploadTask);
		}
	}
}
