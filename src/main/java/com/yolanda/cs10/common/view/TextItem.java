package com.yolanda.cs10.common.view;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * One char (or the ellipsis) in its colour, centred in its height above the line's baseline; a
 * URL char is underlined.
 */
class TextItem extends LayoutItem {
	String text;
	int color;
	boolean underlined;

	@Override
	void draw(Canvas canvas, Line line, Paint paint) {
		paint.setColor(color);
		float textY = line.baseline - height / 2f - (paint.ascent() + paint.descent()) / 2f;
		canvas.drawText(text, x, textY, paint);
		if (underlined) {
			float lineY = textY + paint.descent() / 2f;
			canvas.drawLine(x, lineY, x + width, lineY, paint);
		}
	}
}
