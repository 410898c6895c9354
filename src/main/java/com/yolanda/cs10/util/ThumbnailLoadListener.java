package com.yolanda.cs10.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.b.a.b.f.c_2;
import com.b.a.b.g_2;

import java.io.File;

/**
 * Shows progressBar while an image loads and hides it once a bitmap arrives; meanwhile a file
 * found for cacheKey + "-thumb" fills imageView.
 */
final class ThumbnailLoadListener extends c_2 {
	final ProgressBar progressBar;
	final String cacheKey;
	final ImageView imageView;

	ThumbnailLoadListener(ProgressBar progressBar, String cacheKey, ImageView imageView) {
		this.progressBar = progressBar;
		this.cacheKey = cacheKey;
		this.imageView = imageView;
	}

	@Override
	public void a(String imageUri, View view) {
		progressBar.setVisibility(View.VISIBLE);

		File file = com.b.a.c.a_2.a(cacheKey + "-thumb", g_2.a().c());
		if (file != null && file.exists()) {
			// Decoding runs on this thread at full size; a null result from a failed decode clears
			// the view.
			Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		progressBar.setVisibility(View.GONE);
	}
}
