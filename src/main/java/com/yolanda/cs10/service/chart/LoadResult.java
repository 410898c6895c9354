/*
 * Holder for a loaded record list and the matched index, -1 when absent.
 */
package com.yolanda.cs10.service.chart;

import java.util.List;

class LoadResult {
	List<ChartPoint> points;
	int index;
}
