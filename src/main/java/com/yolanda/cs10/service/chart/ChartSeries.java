/*
 * Base for a chart series: reset sets the date window and allocates empty point slots, indexOf
 * maps a date to its slot counted from startDate, and subclasses supply accept and load.
 */
package com.yolanda.cs10.service.chart;

import com.yolanda.cs10.service.chart.view.ChartView;
import com.yolanda.cs10.util.DateUtils;

import java.util.Date;

public abstract class ChartSeries {
	protected Period period;
	protected Date startDate;
	protected Date endDate;

	protected ChartPoint lowPoint;
	protected ChartPoint highPoint;
	protected ChartPoint[] points;
	protected ChartStore store;

	protected int indexOf(Date date) {
		return indexOf(date, this.period);
	}

	protected int indexOf(Date date, Period period) {
		int idx = 0;
		switch (period) {
		case WEEK:
			idx = DateUtils.daysBetween(startDate, date);
			break;
		case MONTH:
			int m = DateUtils.monthsBetween(startDate, date);
			// getDate is the 1-based day of month; days 1–30 become 0–29 and day 31 becomes 29, so
			// day/5 stays within 0–5, e.g. day 31 gives 5.
			int day = date.getDate();
			if (day < 31) {
				day--;
			} else {
				day -= 2;
			}
			idx = m * ChartView.pointCnt + day / 5;
			break;
		case SEASON:
			m = DateUtils.monthsBetween(startDate, date);
			// Two slots per month: days 1–15 give 0, days 16–31 give 1.
			idx = m * 2 + date.getDate() / 16;
			break;

		case YEAR:
			m = DateUtils.monthsBetween(startDate, date);
			idx = m / 2;
			break;
		}
		return idx;
	}

	public abstract boolean accept(ChartPoint point);

	public abstract void load();

	public void reset(Date startDate, Date endDate, MeasureType type, Period period,
			int segCnt) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.period = period;
		this.points = new ChartPoint[ChartView.pointCnt * segCnt];
		this.highPoint = null;
		this.lowPoint = null;
	}

	public ChartPoint[] getPoints() {
		return this.points;
	}

	public ChartPoint getHighPoint() {
		return highPoint;
	}

	public ChartPoint getLowPoint() {
		return lowPoint;
	}

}
