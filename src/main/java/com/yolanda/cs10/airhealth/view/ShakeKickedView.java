/*
 * Draws a 55dp dark banner across the view's width. It places an icon, taken from the layout
 * attribute or the kicked icon by default, at the left, centred vertically. From 140dp a white
 * label is drawn, then the count in the theme colour, then a white fixed character. Each piece
 * starts after the previous one's measured width plus 1.5 × padding. setNumber stores the count
 * and redraws.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.Styleable;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.base.BaseApp;

public class ShakeKickedView extends View {
	private int height = DensityUtil.dpToPx(55);
	/**
	 * height / 2 is integer division before widening, so an odd pixel height loses its half pixel.
	 */
	private float middleHeight = height / 2;
	private int bitmapH;
	private Bitmap mBitmap;
	private int padding = DensityUtil.dpToPx(5);
	private int resId;
	private String mText;
	private int num;
	private Paint mPaint;

	public ShakeKickedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStyle(attrs);
	}

	/**
	 * The baseline comes out as r − 1.2 × descent + (bottom − top) / 2. With descent 4 and bottom
	 * − top 20, that is r − 4.8 + 10 = r + 5.2, which roughly centres the glyphs on r.
	 */
	private float getTextHeight(float r, Paint mPaint) {
		Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
		float dis = fontMetrics.descent * 1.2f;
		r = r - dis;
		float distance = (fontMetrics.bottom - fontMetrics.top) / 2;
		float baseX = r + distance;
		return baseX;
	}

	public void initStyle(AttributeSet attrs) {
		TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.ShakeKickedView);
		// Indices 0 and 1 refer to the icon and text entries of the Styleable.ShakeKickedView
		// array.
		resId = a.getResourceId(0, R.drawable.air_kicked_icon);
		mText = a.getString(1);
		a.recycle();
		mBitmap = BitmapFactory.decodeResource(getResources(), resId);
		bitmapH = mBitmap.getHeight();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setColor(Color.parseColor("#222A31"));
		canvas.drawRect(0, 0, getWidth(), height, mPaint);

		int mLeft = DensityUtil.dpToPx(50);
		// Only the default icon is pushed right, by padding × 2.1; e.g. 10px padding adds 21px.
		mLeft = resId == R.drawable.air_kicked_icon ? (int) (mLeft + padding * 2.1) : mLeft;
		canvas.drawBitmap(mBitmap, mLeft, middleHeight - bitmapH / 2, mPaint);

		mPaint.setTextSize(DensityUtil.spToPx(16));
		mPaint.setColor(Color.WHITE);

		mLeft = DensityUtil.dpToPx(140);
		canvas.drawText(mText, mLeft, getTextHeight(middleHeight, mPaint), mPaint);

		mPaint.setColor(BaseApp.getThemeColor());
		mLeft = (int) (mLeft + (mPaint.measureText(mText) + padding * 1.5));
		mPaint.setTextSize(DensityUtil.spToPx(17));
		// The count is drawn at 17sp and raised by padding / 1.5 relative to the surrounding 16sp
		// text.
		canvas.drawText(num + "", mLeft, getTextHeight(middleHeight, mPaint) - padding / 1.5f, mPaint);

		mPaint.setColor(Color.WHITE);
		mLeft = (int) (mLeft + (mPaint.measureText(num + "") + padding * 1.5));
		mPaint.setTextSize(DensityUtil.spToPx(16));
		canvas.drawText("脚", mLeft, getTextHeight(middleHeight, mPaint), mPaint);
	}

	public void setNumber(int num) {
		this.num = num;
		invalidate();
	}
}
