package com.yolanda.cs10.common.view;

import android.graphics.RectF;

import java.util.List;

/**
 * One block appended to an XRTextView: text in a colour, an image resource (index) or a big
 * image URL (text). A clickable block collects the rects it covers in rects.
 */
class TextBlock {
	InputType type;
	String text;
	int index;
	int color;
	boolean highlighted;
	XRTextView.OnClickListener clickListener;
	List<RectF> rects;
	List<UrlRange> segments;

	/**
	 * The URL range covering char i, or null.
	 */
	UrlRange segmentAt(int i) {
		if (segments == null) {
			return null;
		}
		for (UrlRange range : segments) {
			if (i >= range.start && i < range.end) {
				return range;
			}
		}
		return null;
	}
}
