/*
 * Reserves a fixed box in the text layout and fetches its image asynchronously with Universal
 * Image Loader, decoded for a BIG_IMAGE_SIZE square. BigImageLoadListener stores the bitmap and
 * redraws the view, so later draws show the image instead of the grey placeholder.
 */
package com.yolanda.cs10.common.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

/**
 * A linked image of BIG_IMAGE_SIZE, with IMG_TOP_MARGIN above and IMG_BOTTOM_MARGIN below. Until
 * the image has loaded a grey square stands in its place.
 */
class BigImageItem extends LayoutItem {
	final XRTextView view;
	final String url;
	Bitmap bitmap;

	BigImageItem(XRTextView view, String url) {
		this.view = view;
		this.url = url;
		width = XRTextView.BIG_IMAGE_SIZE;
		height = XRTextView.BIG_IMAGE_SIZE + XRTextView.IMG_TOP_MARGIN + XRTextView.IMG_BOTTOM_MARGIN;
	}

	void loadImage() {
		ImageSize size = new ImageSize(XRTextView.BIG_IMAGE_SIZE, XRTextView.BIG_IMAGE_SIZE);
		ImageLoader.getInstance().loadImage(url, size, new BigImageLoadListener(this));
	}

	@Override
	void draw(Canvas canvas, Line line, Paint paint) {
		// The square sits on the baseline raised by the bottom margin; e.g. baseline 500, bottom
		// margin 10 and size 300 give y from 190 to 490, with the whole bitmap scaled into it.
		float bottom = line.baseline - XRTextView.IMG_BOTTOM_MARGIN;
		RectF dest = new RectF(x, bottom - XRTextView.BIG_IMAGE_SIZE, x + XRTextView.BIG_IMAGE_SIZE, bottom);
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), dest, paint);
		} else {
			paint.setColor(0xFFDDDDDD);
			canvas.drawRect(dest, paint);
		}
	}
}
