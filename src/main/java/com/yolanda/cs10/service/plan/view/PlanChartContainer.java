/*
 * Stacks two PlanChartView charts, weight on top and body fat below, and adds a date and value
 * header for the selected day plus day numbers along the bottom. initData selects the latest
 * non-null day, and a tap selects the nearest column that holds a day. The layout uses
 * PlanChartView's static x, space_x, bgWidth and bgHeight, which initStaticData fills in before
 * either chart is built.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.service.plan.PlanCalendarDay;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;

public class PlanChartContainer extends View {

	private PlanChartView weightChat, bodyfatChat;

	PlanCalendarDay[] datas;
	int clickedIndex = -1;

	public String[] bottomStrs;
	public float bottomStrsPos;

	public PlanChartContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This call must come before the charts are created and before bgHeight is used for the
		// second chart's base.
		PlanChartView.initStaticData();
		weightChat = new PlanChartView(this, 0);
		weightChat.bgColor = Color.parseColor("#FF785C");
		weightChat.setTopPadding(DensityUtil.dp(15));
		weightChat.initBase(0);

		bodyfatChat = new PlanChartView(this, 1);
		bodyfatChat.bgColor = Color.parseColor("#7ADBD6");
		// Its base is one chart height down, so it is drawn directly beneath the weight chart.
		bodyfatChat.initBase(PlanChartView.bgHeight);
	}

	/**
	 * Maps x to the nearest column, with boundaries halfway between columns; y is ignored. For
	 * example, with x = 20 and space_x = 40, a tap at 55 passes the boundary at 40 but not the one
	 * at 80, so i becomes 1. A null day leaves the selection unchanged.
	 */
	private void onClick(float x, float y) {
		if (datas == null) {
			return;
		}

		int i = 0;
		for (int n = 1; n < datas.length; n++) {
			if (x < PlanChartView.x + n * PlanChartView.space_x - PlanChartView.space_x / 2) {
				break;
			}

			i = n;
		}

		if (datas[i] != null) {
			clickedIndex = i;
			invalidate();
		}

	}

	public void initData(PlanCalendarDay[] datas) {
		this.datas = datas;

		// The latest non-null day starts selected; if every day is null, nothing is selected.
		clickedIndex = -1;
		for (int i = datas.length - 1; i >= 0; i--) {
			if (datas[i] != null) {
				clickedIndex = i;
				break;
			}
		}

		weightChat.initDatas(datas);
		bodyfatChat.initDatas(datas);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		weightChat.draw(canvas, paint);
		bodyfatChat.draw(canvas, paint);

		paint.setTextSize(DensityUtil.sp(12f));

		if (clickedIndex != -1) {
			// 绘制标签
			paint.setTextAlign(Paint.Align.LEFT);
			// The header shows the selected date, then intakeCalorie with a kg suffix at top right
			// and burnCalorie with a % suffix at bottom right.
			canvas.drawText(DateUtils.format2(datas[clickedIndex].date, "yyyy年MM月dd日"), DensityUtil.dp(5), paint.getTextSize() + DensityUtil.dp(2), paint);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(datas[clickedIndex].intakeCalorie + "kg", getWidth() - DensityUtil.dp(2), paint.getTextSize() + DensityUtil.dp(2), paint);
			canvas.drawText(datas[clickedIndex].burnCalorie + "%", getWidth() - DensityUtil.dp(2), getHeight() - paint.getTextSize() / 2, paint);

		}

		paint.setTextAlign(Paint.Align.CENTER);
		// Day numbers are drawn for the first seven slots, so a non-null datas must hold at least
		// seven entries. Null days are left blank.
		if (datas != null)
			for (int i = 1; i <= 7; i++) {
				if (datas[i - 1] != null) {
					canvas.drawText(datas[i - 1].day + "", PlanChartView.x + (i - 1) * PlanChartView.space_x, getHeight() - paint.getTextSize() / 2, paint);
				}
			}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is fixed to one chart width and two chart heights.
		super.setMeasuredDimension((int) PlanChartView.bgWidth, (int) (PlanChartView.bgHeight * 2));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			// Selection happens on ACTION_DOWN alone, so no later events in the gesture are
			// needed.
			onClick(event.getX(), event.getY());
			break;
		}

		return super.onTouchEvent(event);
	}
}
