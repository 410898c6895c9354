/*
 * Maps a chart period's start date to its end date, moves a date by whole periods, and builds a
 * Chinese period label; each method switches on Period and leaves the date arithmetic to
 * DateUtils.
 */
package com.yolanda.cs10.service.chart;

import com.yolanda.cs10.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

// 利用日历类进行周期的递增、递减操作。
public class ChartDates {

	// 周期终点
	public static Date periodEnd(Date date, Period period) {
		Date end = null;
		switch (period) {
		case WEEK:
			end = DateUtils.addDays(date, 5);
			break;
		case MONTH:
			// One month forward then one day back gives the period's last day, e.g. Jan 1 gives
			// Jan 31.
			end = DateUtils.addDays(DateUtils.addMonths(date, 1), -1);
			break;
		case SEASON:
			end = DateUtils.addDays(DateUtils.addMonths(date, 3), -1);
			break;
		case YEAR:
			end = DateUtils.addDays(DateUtils.addYears(date, 1), -1);
			break;
		}
		return end;
	}

	// 移动周期
	public static Date shiftPeriod(Date date, Period period, int offset) {
		Date to = null;
		switch (period) {
		case WEEK:
			to = DateUtils.addDays(date, 6 * offset);
			break;
		case MONTH:
			to = DateUtils.addMonths(date, offset);
			break;
		case SEASON:
			to = DateUtils.addMonths(date, 3 * offset);
			break;
		case YEAR:
			to = DateUtils.addYears(date, offset);
			break;
		}

		return to;
	}

	// 周期标签
	public static String periodLabel(Date date, Period period) {
		String label = null;
		// WEEK has no case here, so it returns null.
		switch (period) {
		case MONTH:
			label = DateUtils.format2(date, "yyyy年MM月");
			break;
		case SEASON:
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			String season = "第一季";
			// Calendar.MONTH is zero-based: 0–2 is the first season up to 9–11 the fourth, so May
			// (4) gives 第二季.
			int month = cal.get(Calendar.MONTH);
			if (month >= 3 && month < 6) {
				season = "第二季";
			} else if (month >= 6 && month < 9) {
				season = "第三季";
			} else if (month >= 9) {
				season = "第四季";
			}

			label = DateUtils.format2(date, "yyyy年 ") + season;
			break;
		case YEAR:
			label = DateUtils.format2(date, "yyyy年");
			break;
		}
		return label;
	}

}
