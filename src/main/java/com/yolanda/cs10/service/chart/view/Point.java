/*
 * Screen position of one chart point with its base x kept in x_bak: translate sets x to the base
 * plus the offset, reset restores the base, and y stays fixed.
 */
package com.yolanda.cs10.service.chart.view;

import com.yolanda.cs10.service.chart.ChartPoint;

/**
 * 保存x,y坐标，并且封装平移和复位等功能，x坐标偏移用预留变量，y坐标无偏移
 */
public class Point {
	float x_bak, y_bak;
	float x, y;
	ChartPoint data;

	public Point(float x, float y) {
		super();
		this.x = x;
		this.x_bak = x;
		this.y = y;
		this.y_bak = y;
	}

	public void reset() {
		this.x = x_bak;
	}

	public void translate(float offsetX) {
		this.x = x_bak + offsetX;
	}
}
