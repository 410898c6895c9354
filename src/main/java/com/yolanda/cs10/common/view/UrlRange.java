package com.yolanda.cs10.common.view;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * A URL found in a text block: chars start (inclusive) to end (exclusive), and the rects it covers
 * once laid out, one per line it spans.
 */
class UrlRange {
	int start;
	int end;
	String url;
	List<RectF> rects = new ArrayList<RectF>();
}
