package com.yolanda.cs10.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One laid-out item of an XRTextView (a char, an emoji or an image), at x on its line.
 */
abstract class LayoutItem {
	float x;
	int width;
	int height;

	abstract void draw(Canvas canvas, Line line, Paint paint);
}
