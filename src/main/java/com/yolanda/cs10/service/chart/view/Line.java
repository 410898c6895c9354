/*
 * A line segment drawn with the caller's Paint, either from two Points read at each draw or from
 * four fixed coordinates.
 */
package com.yolanda.cs10.service.chart.view;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 一条线段。由两个点构成时，画的时候读点的当前坐标，点平移后线随之移动；
 * 由四个坐标构成时是固定的线段（最大值、最小值的横线）。
 */
public class Line {
	Point start, end;
	/**
	 * These stay 0 under the Point constructor; draw uses them whenever either point is null.
	 */
	float x1, y1, x2, y2;

	public Line(Point start, Point end) {
		this.start = start;
		this.end = end;
	}

	public Line(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}

	public void draw(Canvas canvas, Paint paint) {
		if (start != null && end != null) {
			canvas.drawLine(start.x, start.y, end.x, end.y, paint);
		} else {
			canvas.drawLine(x1, y1, x2, y2, paint);
		}
	}
}
