/*
 * Custom view that draws a single vertical line in the theme colour down the left edge, 4dp thick
 * and as tall as the view.
 */
package com.yolanda.cs10.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.base.BaseApp;

/**
 * @description 时间轴上面使用的线
 */
public class TimeAxisLineView extends View{

	private Paint paint = new Paint();
	
	public TimeAxisLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(DensityUtil.dp2px(4.0F));
		paint.setColor(BaseApp.getThemeColor());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is centred on x = 0, so only about half of its 4dp width lies inside the
		// view's bounds.
		canvas.drawLine(0f, 0f, 0f, getHeight(), paint);
	}
	
}
