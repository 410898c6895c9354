/*
 * Lays out and paints one small line chart of up to seven PlanCalendarDay values onto a canvas
 * owned by a PlanChartContainer; it is not an Android View itself. initStaticData fills the shared
 * static sizes once. initBase then fixes this chart's vertical band from a y offset and builds the
 * guide lines, triangles, background and the point and line lists. initDatas and init scale the
 * values into those lists, and draw paints everything while reading the container's clickedIndex,
 * datas, bottomStrs and bottomStrsPos. The static x and space_x are shared by every instance, so
 * all charts use the same horizontal spacing.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.plan.PlanCalendarDay;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史图的属性类
 */

public class PlanChartView {
	/**
	 * Share of the value range added as headroom on each side: each bound moves by diff / 2 *
	 * ZOOM, so a quarter of the range at 0.5.
	 */
	private static final float ZOOM = 0.5F;
	/**
	 * One slot per x position; null slots are skipped when scaling, linking and drawing.
	 */
	private PlanCalendarDay[] datas = new PlanCalendarDay[7];
	/** 动画区域的大背景的rect **/
	private RectF bg;
	/** 背景的颜色 **/
	protected int bgColor;
	/** 添加在各个坐标点上的点 **/
	private List<Point> points;
	/** points之间的线 **/
	private List<Line> lines;

	// 最大，中间，最小的坐标线

	private float maxPos;
	private float minPos;
	private float midPos;
	private Line maxLine;
	private Line minLine;

	private Path midLine;

	// 动画区域足迹的三角形
	private Path maxTriangle;
	private Path minTriangle;

	private PlanChartContainer container;

	/** 线图表的开始和结束的点的坐标 **/
	public static float x, space_x;
	/**
	 * space_y is pixels per value unit and is set by init; end_x is the right end of the guide
	 * lines and is set by initBase.
	 */
	private float space_y, end_x;

	/**
	 * Axis bounds after headroom and clamping; minValue maps to minPos and maxValue to maxPos.
	 */
	private float maxValue, minValue;
	private String maxValueStr, minValueStr;
	/**
	 * Number of x slots; space_x splits the usable width into pointCnt - 1 gaps.
	 */
	public static int pointCnt = 7;
	private float topPadding;
	private int chartType;
	/****** 以下是所有静态变量 ********/
	static float bgWidth;
	static float bgHeight;
	static float cornerRadius;
	static float padding;
	static float chartHeight, chartMaxPos;
	static float triangleWidth, trianglePos;
	static float xRightPadding;
	static float chartWidth;
	static float pointSize;
	static float clickSize;
	/**
	 * Static, so the sizes below are computed once per process and shared by all charts.
	 */
	static boolean notInit = true;
	static PathEffect midEffects;
	static PathEffect lineEffects;

	public static final int PLAN_CHART_TYPE_WEIGHT = 0;
	public static final int PLAN_CHART_TYPE_BODYFAT = 1;

	public PlanChartView(PlanChartContainer container, int type) {
		this.container = container;
		this.chartType = type;
	}

	/**
	 * Any chartType other than PLAN_CHART_TYPE_WEIGHT reads burnCalorie; callers must pass only a
	 * position whose slot is non-null.
	 */
	private double getValue(int position) {
		if (chartType == PLAN_CHART_TYPE_WEIGHT) {
			return datas[position].intakeCalorie;
		} else {
			return datas[position].burnCalorie;
		}

	}

	/**
	 * Example with the values below: chartWidth = 150 - 2 * 8 = 134dp, trianglePos = 119dp and
	 * space_x = (134 - 33) / 6 ≈ 16.8dp. Must run before initBase, which reads chartMaxPos,
	 * chartHeight and chartWidth.
	 */
	static void initStaticData() {
		if (notInit) {
			Resources res = BaseApp.getInstance().getResources();
			bgWidth = DensityUtil.dp2px(150);
			bgHeight = DensityUtil.dp2px(75);
			cornerRadius = DensityUtil.dp2px(5);

			padding = DensityUtil.dp2px(8);
			chartHeight = DensityUtil.dp2px(45);
			chartMaxPos = DensityUtil.dp2px(8);

			triangleWidth = DensityUtil.dp2px(4);
			pointSize = res.getDimension(R.dimen.chart_point_size);
			clickSize = DensityUtil.dp2px(25);
			chartWidth = bgWidth - 2 * padding;
			trianglePos = chartWidth - DensityUtil.dp2px(15);
			xRightPadding = DensityUtil.dp2px(33);

			// 中间虚线的样式
			midEffects = new DashPathEffect(new float[] { DensityUtil.dp2px(1), DensityUtil.dp2px(1) }, 1);

			// 负载线虚线的样式
			lineEffects = new DashPathEffect(new float[] { DensityUtil.dp2px(3), DensityUtil.dp2px(3) }, 1);
			space_x = (chartWidth - xRightPadding) / (pointCnt - 1);
			x = padding;
			notInit = false;

		}
	}

	/**
	 * Only clickY is tested: it must lie below maxPos + clickSize and above minPos - clickSize;
	 * clickX is ignored.
	 */
	public boolean containts(float clickX, float clickY) {
		return clickY > maxPos + clickSize && clickY < minPos - clickSize;
	}

	/**
	 * The background and the max and min lines are always painted; labels, triangles, the midline,
	 * points and the selection ring are painted only once init has set maxValueStr.
	 */
	void draw(Canvas canvas, Paint paint) {
		paint.setColor(bgColor);
		canvas.drawRoundRect(bg, cornerRadius, cornerRadius, paint);
		paint.setColor(0xffffffff);
		paint.setTextAlign(Align.LEFT);
		paint.setStrokeWidth(DensityUtil.dp2px(2));
		maxLine.draw(canvas, paint);
		minLine.draw(canvas, paint);
		if (maxValueStr != null) {
			paint.setTextSize(DensityUtil.sp2px(9));

			canvas.drawText(maxValueStr, trianglePos + 1.5f * triangleWidth, maxPos + paint.getTextSize(), paint);
			canvas.drawText(minValueStr, trianglePos + 1.5f * triangleWidth, minPos - paint.getTextSize() / 3, paint);
			canvas.drawPath(maxTriangle, paint);
			canvas.drawPath(minTriangle, paint);

			// 画中间的虚线

			PathEffect effect = paint.getPathEffect();
			paint.setPathEffect(midEffects);
			paint.setStrokeWidth(DensityUtil.dp2px(1));
			paint.setStyle(Style.STROKE);
			canvas.drawPath(midLine, paint);
			// FILL is restored so the point circles below are drawn solid.
			paint.setStyle(Style.FILL);
			paint.setPathEffect(effect);
			paint.setStrokeWidth(DensityUtil.dp2px(1.5f));
			for (Line line : lines) {
				if (line != null) {
					line.draw(canvas, paint);
				}
			}

			for (Point point : points) {
				canvas.drawCircle(point.x, point.y, pointSize, paint);

			}
			// 绘制选中点的大圆圈
			if (container.clickedIndex != -1) {
				Point clickPoint = null;
				for (Point point : points) {
					if (point.data.day == container.datas[container.clickedIndex].day) {
						clickPoint = point;
						break;
					}
				}
				paint.setColor(0xffffffff);
				canvas.drawCircle(clickPoint.x, clickPoint.y, pointSize * 2, paint);
			}
			// 绘制底部文字
			if (container.bottomStrs != null) {
				paint.setColor(0xffffffff);
				paint.setTextSize(DensityUtil.sp2px(13));
				// Labels start at bottomStrsPos and step by space_x; a null entry leaves a gap but
				// still advances x.
				float x = container.bottomStrsPos;
				float y = minPos + paint.getTextSize();
				paint.setTextAlign(Align.CENTER);
				for (int i = 0; i < container.bottomStrs.length; i++) {
					if (container.bottomStrs[i] != null) {
						canvas.drawText(container.bottomStrs[i], x, y, paint);
					}
					x += space_x;
				}
				// The shared paint is left at 15sp and LEFT alignment for whatever paints next.
				paint.setTextSize(DensityUtil.sp2px(15));
				paint.setTextAlign(Align.LEFT);
			}

		}

	}

	/**
	 * x steps by space_x from the left padding; y rises from minPos. Example: minValue 1000,
	 * space_y 0.05 and intakes 1400 give y = minPos - 20.
	 */
	public Point getPoint(int position, double intakes) {
		float x1 = x + position * space_x;

		float y = (float) (minPos - space_y * (intakes - minValue));

		return new Point(x1, y);
	}

	/**
	 * Requires initBase to have run first, because it clears points and lines, which initBase
	 * creates, and uses minPos through getPoint.
	 */
	public void init() {
		// Starts at -1 so that any non-negative value replaces it.
		double maxValue = -1;
		double minValue = Double.MAX_VALUE;
		for (int i = 0; i < datas.length; i++) {
			if (datas[i] != null) {
				if (getValue(i) > maxValue) {
					maxValue = getValue(i);
				}
				if (getValue(i) < minValue) {
					minValue = getValue(i);
				}
			}

		}
		// When the largest value is 0, both labels become empty and this.maxValue and
		// this.minValue keep their earlier contents, which space_y then uses.
		if (maxValue == 0) {
			this.maxValueStr = "";
			this.minValueStr = "";
		} else {
			// Equal values are widened by one each way so the range is not zero. Example: all 500
			// gives 499 to 501, which headroom turns into 498.5 to 501.5.
			if (maxValue == minValue) {
				maxValue++;
				minValue--;
			}
			// Example: values 1000 to 2000 give a diff of 1000, and with ZOOM 0.5 the bounds
			// become 750 and 2250.
			double diffValue = maxValue - minValue;

			// 虚的最大值和最小值
			minValue = minValue - diffValue / 2 * ZOOM;
			maxValue = maxValue + diffValue / 2 * ZOOM;

			this.maxValue = (float) (maxValue);
			this.minValue = (float) (minValue);
			// 如果虚拟的最小值小于0了，要特殊处理下
			if (this.minValue < 0) {
				// The floor is 0, so the axis never shows a negative bound; the range then grows
				// only upward.
				this.minValue = 0;
			}
			if (this.maxValue > 0) {

				maxValueStr = NumberUtil.formatValue(this.maxValue);

				minValueStr = NumberUtil.formatValue(this.minValue);
			}

		}
		// 一像素多少KG或者BF
		space_y = chartHeight / (this.maxValue - this.minValue);

		// Both lists are rebuilt on each call; each line joins a present point to the previous
		// present one, so seven present days give six lines.
		points.clear();
		lines.clear();
		Point preContainer = null;
		for (int i = 0; i < datas.length; i++) {
			if (datas[i] != null) {
				Point container = getPoint(i, getValue(i));
				points.add(container);
				container.data = datas[i];
				if (preContainer != null) {
					lines.add(new Line(preContainer, container));
				}
				preContainer = container;
			}

		}

	}

	/**
	 * 设置顶部的间距
	 * 
	 * @param topPadding
	 */
	public void setTopPadding(float topPadding) {
		this.topPadding = topPadding;
	}

	/**
	 * 初始化该部分的基本数据
	 * 
	 * @param yDeviation
	 *            y轴上的偏移量
	 * @return 父布局的起始y坐标，或者说是父布局计算需要加上的高度
	 */
	float initBase(float yDeviation) {

		// maxPos is offset by chartMaxPos, the caller's y offset and topPadding, so setTopPadding
		// must be called before this; minPos lies chartHeight below maxPos.
		maxPos = chartMaxPos + yDeviation + topPadding;

		midPos = maxPos + chartHeight / 2;

		minPos = maxPos + chartHeight;

		end_x = x + chartWidth;

		maxLine = new Line(x, maxPos, end_x, maxPos);
		minLine = new Line(x, minPos, end_x, minPos);

		midLine = new Path();
		midLine.moveTo(x, midPos);
		midLine.lineTo(end_x, midPos);

		// The background starts at x 0 and spans the full bgWidth, wider than the chart's padded
		// lines.
		bg = new RectF(0, yDeviation, bgWidth, bgHeight + yDeviation);
		points = new ArrayList<Point>(7);
		lines = new ArrayList<Line>(6);

		// 1.732 approximates √3, so the triangles, with a base of 2 × triangleWidth, are
		// equilateral. The max triangle points up from maxPos and the min triangle points down to
		// minPos.
		float triangleHeight = triangleWidth * 1.732f;
		maxTriangle = new Path();
		maxTriangle.moveTo(trianglePos, maxPos);
		maxTriangle.lineTo(trianglePos - triangleWidth, maxPos + triangleHeight);
		maxTriangle.lineTo(trianglePos + triangleWidth, maxPos + triangleHeight);
		maxTriangle.close();

		minTriangle = new Path();
		minTriangle.moveTo(trianglePos, minPos);
		minTriangle.lineTo(trianglePos - triangleWidth, minPos - triangleHeight);
		minTriangle.lineTo(trianglePos + triangleWidth, minPos - triangleHeight);
		minTriangle.close();

		// Returning the bottom edge lets a container stack the next chart directly below this one.
		return bgHeight + yDeviation;
	}

	/**
	 * The array is kept by reference and is scaled at once.
	 */
	public void initDatas(PlanCalendarDay[] datas) {
		this.datas = datas;
		init();
	}

}
