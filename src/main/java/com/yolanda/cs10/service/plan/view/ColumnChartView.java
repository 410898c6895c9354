/*
 * Draws a four-bar column chart on a background bitmap. The first two bars are labelled intake and
 * the last two consumption. initData stores the values and their maximum, and onDraw scales each
 * bar against that maximum within the bitmap's height. Colours come from four resources in bar
 * order.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.calc.BodyMetrics;
import com.yolanda.cs10.util.DensityUtil;

public class ColumnChartView extends View {

	private Bitmap bg;
	private int[] colors = new int[4];
	private float padding;
	private float rectWidth;

	public double actualIntake, expectIntake, actualConsume, expectConsume;
	private double[] datas;
	private double maxValue;

	public ColumnChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		colors[0] = context.getResources().getColor(R.color.plan_column_chart_1);
		colors[1] = context.getResources().getColor(R.color.plan_column_chart_2);
		colors[2] = context.getResources().getColor(R.color.plan_column_chart_3);
		colors[3] = context.getResources().getColor(R.color.plan_column_chart_4);

		padding = DensityUtil.dp(20);
		rectWidth = DensityUtil.dp(12);

		bg = BitmapFactory.decodeResource(getResources(), R.drawable.plan_chart_column_bg);

		// The view draws these four fixed values until a caller passes real data through initData.
		initData(new double[] { 63, 50, 20, 40 });
	}

	/**
	 * Bar height is proportional to the largest value. For example, barLength 200, max 63 and f 20
	 * give 200 × 20 / 63 ≈ 63.5 px. A zero max returns 0, which avoids a division by zero.
	 */
	public float getRectHeight(float barLength, double f) {
		if (maxValue == 0) {
			return 0;
		}
		return (float) (barLength * (f / maxValue));
	}

	public void initData(double[] datas) {
		maxValue = BodyMetrics.max(datas);

		this.datas = datas;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawBitmap(bg, 0, 0, paint);

		// Width of each bar's slot after the left padding. onDraw indexes colors and rects 0–3, so
		// datas must hold exactly four values.
		float f = (bg.getWidth() - padding) / datas.length;

		float barLength = bg.getHeight() - padding - DensityUtil.dp(10);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(DensityUtil.sp(9));
		RectF[] rects = new RectF[4];
		for (int i = 0; i < datas.length; i++) {
			RectF r = new RectF();
			// Odd bars move 5 dp left, which pulls each pair of bars (0/1 and 2/3) closer
			// together. For example, bar 1 sits at padding + f − 5 dp − 2 dp.
			r.left = padding + f * i - i % 2 * DensityUtil.dp(5) - DensityUtil.dp(2);
			r.right = r.left + rectWidth;
			r.bottom = bg.getHeight() - DensityUtil.dp(5);
			r.top = r.bottom - getRectHeight(barLength, datas[i]);
			paint.setColor(colors[i]);
			canvas.drawRect(r, paint);
			canvas.drawText(((int) datas[i]) + "", (r.left + r.right) / 2, r.top - paint.getTextSize() / 2, paint);

			rects[i] = r;
		}

		paint.setTextSize(DensityUtil.sp(11));
		paint.setColor(Color.parseColor("#8B8B8B"));
		// Axis captions are centred under each pair and drawn below the background bitmap's
		// height.
		canvas.drawText("摄入(kcal)", (rects[0].left + rects[1].right) / 2, bg.getHeight() + paint.getTextSize() * 1.2f, paint);
		canvas.drawText("消耗(kcal)", (rects[2].left + rects[3].right) / 2, bg.getHeight() + paint.getTextSize() * 1.2f, paint);

	}
}
