package com.yolanda.cs10.common.view;

import java.util.List;

/**
 * One laid-out line of an XRTextView: its items, its top and its baseline (the top plus its
 * tallest item). Items are drawn standing on the baseline.
 */
class Line {
	List<LayoutItem> items;
	float top;
	float baseline;
}
