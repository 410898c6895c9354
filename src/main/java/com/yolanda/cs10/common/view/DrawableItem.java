package com.yolanda.cs10.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/**
 * An inline image from a drawable resource, as tall as the view's emoji size and as wide as its
 * aspect ratio allows.
 */
class DrawableItem extends LayoutItem {
	final Drawable drawable;

	DrawableItem(XRTextView view, int resId) {
		drawable = view.getResources().getDrawable(resId);
		height = view.emojiSize;
		int intrinsicWidth = drawable.getIntrinsicWidth();
		int intrinsicHeight = drawable.getIntrinsicHeight();
		width = intrinsicWidth > 0 && intrinsicHeight > 0 ? height * intrinsicWidth / intrinsicHeight : height;
	}

	@Override
	void draw(Canvas canvas, Line line, Paint paint) {
		int left = (int) x;
		int bottom = (int) line.baseline;
		drawable.setBounds(left, bottom - height, left + width, bottom);
		drawable.draw(canvas);
	}
}
