/*
 * Redraws one item's tile to match its state. Background steps post it to the main thread, and the
 * upload listener runs it directly.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

class ItemViewRefresher implements Runnable {

	final ImageItem item;

	ItemViewRefresher(ImageItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		// Released items are skipped, and so are items whose tile getView has not built yet;
		// getView draws the current state when it builds the tile.
		if (item.state == ImageItem.ERROR || item.imageView == null) {
			return;
		}
		switch (item.state) {
			case ImageItem.COMPRESS:
				item.progressText.setVisibility(View.VISIBLE);
				item.progressText.setText("压缩中");
				item.imageView.setImageBitmap(item.bitmap);
				break;
			case ImageItem.UPLOAD:
				item.progressText.setVisibility(View.VISIBLE);
				// Progress is shown as a bare number: an upload fraction of 0.42 becomes 42 and
				// shows as "42".
				item.progressText.setText(item.progress + "");
				item.imageView.setImageBitmap(item.bitmap);
				break;
			case ImageItem.SUCCESS:
				item.progressText.setVisibility(View.GONE);
				item.imageView.setImageBitmap(item.bitmap);
				break;
			case ImageItem.FAILED:
				item.progressText.setVisibility(View.VISIBLE);
				item.progressText.setText("上传失败");
				item.imageView.setImageBitmap(item.bitmap);
				break;
		}
	}
}
