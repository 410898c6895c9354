package com.yolanda.cs10.common.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Hands a loaded big image to its item and redraws the XRTextView.
 */
class BigImageLoadListener extends SimpleImageLoadingListener {
	final BigImageItem item;

	BigImageLoadListener(BigImageItem item) {
		this.item = item;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		item.bitmap = loadedImage;
		item.view.postInvalidate();
	}
}
