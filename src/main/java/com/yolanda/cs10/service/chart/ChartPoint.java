/*
 * One chart sample: a value plus its date, kept both as a Date and as day text, with each
 * constructor deriving one form from the other through DateUtils.
 */
package com.yolanda.cs10.service.chart;

import com.yolanda.cs10.util.DateUtils;

import java.util.Date;

// 表示数据坐标点
public class ChartPoint {
	public double value;
	public Date date;
	public String dateText;
	public static String SPACE = " ";

	public ChartPoint(double value, long time) {
		this.value = value;
		this.date = new Date(time);
		dateText = DateUtils.formatDay(date);
	}

	public ChartPoint(double value, String dateText) {
		this.value = value;
		this.dateText = dateText;
		date = DateUtils.parseDay(dateText);
	}

}
