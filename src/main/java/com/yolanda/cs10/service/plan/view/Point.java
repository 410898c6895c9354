/*
 * A point's x and y on the plan curve and the calendar day it belongs to.
 */
package com.yolanda.cs10.service.plan.view;

import com.yolanda.cs10.service.plan.PlanCalendarDay;

/**
 * 计划曲线上的一个点：坐标和它所代表的那一天
 */
public class Point {
	float x, y;
	PlanCalendarDay data;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
