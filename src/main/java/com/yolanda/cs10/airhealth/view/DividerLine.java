/*
 * Draws a tab indicator: a gray line across the full width, plus a solid bar one tab wide in the
 * color given to init. init must run before the first draw so the tab count is known. The bar sits
 * (index + offset) tab widths from the left, so setOffset can place it partway between tabs and
 * setmCurrentIndex snaps it onto one tab.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.util.DensityUtil;

public class DividerLine extends View {

	private Paint mPaint;
	/**
	 * Fraction of a tab width added to the index, so the bar can sit between two tabs.
	 */
	private float mOffset;
	private float mWidth;
	/**
	 * Set on the first draw and kept after that, because it is recomputed only while it is still
	 * zero.
	 */
	private float mTabWidth;
	private int mTabs;
	private int color;	
	private int mCurrentIndex;
	
	public DividerLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle();
	}
	
	private void initStyle(){
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setAntiAlias(true);		
	}
	
	public void init(String[] tabs, int color, int mCurrentIndex){
		this.mTabs = tabs.length;
		this.color = color;
		this.mCurrentIndex = mCurrentIndex;
		this.mOffset = 0f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mTabWidth == 0){
			mWidth = this.getWidth();
			mTabWidth = mWidth /mTabs;
		}
		// Example: a 300 px view with 3 tabs gives 100 px tabs, and index 1 with offset 0.5 spans
		// 150 to 250.
		float startX = (mCurrentIndex + mOffset) * mTabWidth;
		float endX = startX + mTabWidth;
		float startY = this.getPaddingTop();
		float endY = this.getHeight() - this.getPaddingBottom();
		
		//画灰色的线
		
		Paint bgPaint = new Paint();
		bgPaint.setAntiAlias(true);
		bgPaint.setStyle(Paint.Style.FILL);
		bgPaint.setStrokeWidth(DensityUtil.dp2px(1.0F));
		bgPaint.setColor(Color.parseColor("#B3B3B3"));
		canvas.drawLine(0, startY, mWidth, endY, bgPaint);
		
		// The start and end colors are the same, so the gradient fills one solid color.
		LinearGradient mGradient = new LinearGradient(startX, this.getHeight(), endX, this.getHeight(), color, color, Shader.TileMode.CLAMP);
		mPaint.setShader(mGradient);
		canvas.drawRect(startX, startY, endX, endY, mPaint);
	}
	
	public void setOffset(int currentIndex, float offset){
		// An offset of exactly zero is ignored, so the index is not updated here; setmCurrentIndex
		// settles the bar on a tab.
		if(offset == 0) return;
		this.mCurrentIndex = currentIndex;
		this.mOffset = offset;
		this.invalidate();
	}
	
	public void setmCurrentIndex(int position) {
		this.mCurrentIndex = position;
		this.mOffset = 0f;
		this.invalidate();
	}
}
