/*
 * Image-loading listener tied to one progress bar and one ImageView. When loading starts it shows
 * the bar and uses a thumbnail from the image loader's disk cache as a placeholder. The lookup and
 * the full-size decode run synchronously in the start callback.
 */
package com.yolanda.cs10.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * Shows progressBar while an image loads and hides it once the load ends; meanwhile a file
 * found for cacheKey + "-thumb" fills imageView.
 */
final class ThumbnailLoadListener extends SimpleImageLoadingListener {
	final ProgressBar progressBar;
	final String cacheKey;
	final ImageView imageView;

	ThumbnailLoadListener(ProgressBar progressBar, String cacheKey, ImageView imageView) {
		this.progressBar = progressBar;
		this.cacheKey = cacheKey;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);

		// A missing or absent cached file leaves imageView unchanged.
		File file = com.nostra13.universalimageloader.utils.DiskCacheUtils.findInCache(cacheKey + "-thumb", ImageLoader.getInstance().getDiskCache());
		if (file != null && file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Completion, failure and cancellation each only hide the bar; the thumbnail set at start
		// is not cleared by this listener.
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		progressBar.setVisibility(View.GONE);
	}
}
