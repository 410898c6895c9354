/*
 * Draws a horizontal bar: a gray rounded track with a theme-colored rounded fill. The fill covers
 * currentCount / maxCount of the width inside a 1dp inset. setCurrentCount clamps the value to
 * maxCount and redraws; setMaxCount only stores the new maximum, which shows at the next draw.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;

public class MyProgressBar extends View {

	private Paint mPaint;
	private float maxCount = 100;
	private float currentCount = 0;
	private int mWidth;
	private int mHeight;

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mPaint = new Paint();
	}

	public float getCurrentCount() {
		return currentCount;
	}

	public float getMaxCount() {
		return maxCount;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 消除锯齿
		mPaint.setAntiAlias(true);
		// A radius of half the height turns both ends into semicircles; the fill uses 1dp less to
		// match its inset.
		int r = mHeight/2;
		// 画背景:灰色圆角矩形
		mPaint.setColor(Color.GRAY);
		canvas.drawRoundRect(new RectF(0, 0, mWidth, mHeight), r, r, mPaint);
		
		// 画进度条:主题色圆角矩形
		mPaint.setColor(BaseApp.getThemeColor());
		// maxCount must be nonzero. A count of 0 gives an empty fill, and a count equal to
		// maxCount fills the whole inner width.
		float left = 0, top = 0, right = 0, bottom = 0;
		// 所占百分比
		float percent = (float) ((currentCount) / maxCount);
		int dp1 = DensityUtil.dpToPx(1);
		left = dp1;
		top = dp1;
		// The fill is inset by 1dp. For example, width 300px, 1dp = 3px and 50% give right = 3 + 0.5 ×
		// 294 = 150.
		right = left + percent * (mWidth-dp1*2);
		bottom = mHeight - dp1;
		canvas.drawRoundRect(new RectF(left, top, right, bottom), r-dp1, r-dp1,
				mPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Width takes the spec size unless the spec is UNSPECIFIED, which gives 0. Height is 15dp
		// unless the spec is EXACTLY.
		if (widthMode == MeasureSpec.EXACTLY
				|| widthMode == MeasureSpec.AT_MOST) {
			mWidth = widthSize;
		} else {
			mWidth = 0;
		}

		if (heightMode == MeasureSpec.AT_MOST
				|| heightMode == MeasureSpec.UNSPECIFIED) {
			mHeight = DensityUtil.dpToPx(15);
		} else {
			mHeight = heightSize;
		}

		setMeasuredDimension(mWidth, mHeight);
	}

	/**
	 * 设置当前进度
	 * 
	 * @param count
	 */
	public void setCurrentCount(float count) {
		// Only the upper end is clamped; values below zero are stored as given.
		this.currentCount = count>this.maxCount ? this.maxCount:count;
		// 直接刷新画布
		invalidate(); 
	}

	/**
	 * 设置进度条最大值
	 * 
	 * @param maxCount
	 */
	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
	}

}
