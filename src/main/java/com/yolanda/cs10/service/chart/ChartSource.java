/*
 * Contract for a chart data provider: reset a window, load, then read points and extremes.
 */
package com.yolanda.cs10.service.chart;

import java.util.Date;

public interface ChartSource {

	void load();

	boolean reset(MeasureType type, Period period, Date startDate, Date endDate, int averageCnt);

	ChartPoint[] getPoints();

	ChartPoint getHighPoint();

	ChartPoint getLowPoint();
}
