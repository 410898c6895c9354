/*
 * A fixed 320 × 50 dp history row for one measurement. It draws the date and time, the weight, the
 * body-fat percentage, a report icon and an embedded PlanRingView selector, all centred on the dp
 * columns in alignPos. A touch on ACTION_DOWN is routed to the OnHistoryClicked listener together
 * with the row's position. Touches near the report column count as report clicks, and touches
 * anywhere else count as a history choice.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.NumberUtil;

public class FiveDataView extends View {

	/**
	 * Passed back to the listener so the receiver knows which row was touched; it is set through
	 * setPostion.
	 */
	int position = 0;
	MeasuredData hd;
	Bitmap reportLogo;

	/**
	 * Horizontal centres in dp for date, weight, body fat, report icon and selector ring.
	 */
	float[] alignPos = new float[] { 45, 125, 185, 250, 300 };
	/**
	 * This ring is never added as a child view; onDraw draws it manually at its own offset.
	 */
	PlanRingView dataRadioButton;
	FiveDataView.OnHistoryClicked onHistoryClick;
	float myWidth = DensityUtil.dp(320), myHeight = DensityUtil.dp(50);

	public FiveDataView(Context context) {
		super(context);
		dataRadioButton = new PlanRingView(context);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DensityUtil.dp(20), DensityUtil.dp(20));
		dataRadioButton.setLayoutParams(layoutParams);
		dataRadioButton.setX(DensityUtil.dp(alignPos[4]) - dataRadioButton.getWidth() / 2);
		dataRadioButton.setY(myHeight / 2 - dataRadioButton.getHeight() / 2);
		initStyle();

	}

	private void initStyle() {
		reportLogo = BitmapFactory.decodeResource(getResources(), R.drawable.plan_report_data);
	}

	/**
	 * postInvalidate queues a redraw, so the selection state can be changed from off the UI
	 * thread.
	 */
	public void dataItemClick(boolean choose) {
		dataRadioButton.initHealthData(choose);
		postInvalidate();
	}

	/**
	 * Neither initData overload invalidates the view, so a redraw has to come from elsewhere.
	 */
	public void initData(MeasuredData measuredData, boolean isChoose) {
		this.hd = measuredData;
		dataRadioButton.initHealthData(isChoose);
	}

	public void initData(boolean isChoose) {
		dataRadioButton.initHealthData(isChoose);
	}

	public void onClickItem(View view) {
		onHistoryClick.onHistoryChoose(position);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint dataPaint = new Paint();
		dataPaint.setAntiAlias(true);
		dataPaint.setColor(BaseApp.getThemeColor());

		dataPaint.setTextSize(DensityUtil.sp(15));
		dataPaint.setTextAlign(Paint.Align.CENTER);

		// hd must be set through initData(MeasuredData, boolean) before the first draw, because
		// the date, weight and body fat are all read from it.
		String s = DateUtils.format2(hd.getDate(), "MM月dd日");
		String d = DateUtils.format2(hd.getDate(), "HH:mm:ss");
		//日期

		canvas.drawText(s, DensityUtil.dp(alignPos[0]), getHeight() / 2 - dataPaint.getTextSize() / 2, dataPaint);
		//时间
		canvas.drawText(d, DensityUtil.dp(45), getHeight() / 2 + dataPaint.getTextSize() / 2, dataPaint);
		//体重
		canvas.drawText(NumberUtil.format(hd.getWeight()) + "kg", DensityUtil.dp(alignPos[1]), getHeight() / 2, dataPaint);
		//脂肪
		canvas.drawText(NumberUtil.format(hd.getBodyfat()) + "%", DensityUtil.dp(alignPos[2]), getHeight() / 2, dataPaint);

		// The report bitmap is centred on column 3, with a theme-coloured rectangle of the same
		// size drawn underneath it.
		float left = DensityUtil.dp(alignPos[3]) - reportLogo.getWidth() / 2;
		float top = getHeight() / 2 - reportLogo.getHeight() / 2;

		canvas.drawRect(left, top, left + reportLogo.getWidth(), top + reportLogo.getHeight(), dataPaint);
		canvas.drawBitmap(reportLogo, left, top, dataPaint);

		// The canvas is shifted to the ring's position, the ring is drawn, and the shift is undone
		// so later drawing is unaffected.
		canvas.translate(dataRadioButton.getX(), dataRadioButton.getY());
		dataRadioButton.draw(canvas);
		canvas.translate(-dataRadioButton.getX(), -dataRadioButton.getY());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The given measure specs are ignored, so the row is always 320 × 50 dp.
		setMeasuredDimension((int) myWidth, (int) myHeight);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean isTouch = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touches between 210 dp and 290 dp (250 ± 40) trigger a report click, and any other x
			// triggers a history choice. The listener must be set before the first touch.
			if (event.getX() > DensityUtil.dp(alignPos[3] - 40) && event.getX() < DensityUtil.dp(alignPos[3] + 40))
				onHistoryClick.onReportClicked(position);
			else
				onHistoryClick.onHistoryChoose(position);
			isTouch = true;
			break;
		}
		return isTouch;
	}

	public void setOnHistoryClick(FiveDataView.OnHistoryClicked onHistoryClick) {
		this.onHistoryClick = onHistoryClick;
	}

	public void setPostion(int position) {
		this.position = position;
	}

	/**
	 * Callbacks from a row, each receiving the row's position.
	 */
	public static abstract interface OnHistoryClicked {
		public abstract void onHistoryChoose(int position);

		public abstract void onReportClicked(int position);
	}

}
