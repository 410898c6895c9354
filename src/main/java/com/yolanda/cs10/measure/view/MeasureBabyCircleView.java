/*
 * Draws a white disc of radius height/3.5 at the view's centre. When not examining and the weight
 * is nonzero, it writes the weight in two parts: the whole number large and right-aligned, and the
 * rest smaller and left-aligned, meeting 8dp left of centre.
 */
package com.yolanda.cs10.measure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;

public class MeasureBabyCircleView extends View{
	private double weight;//体重
	private float height;
	private float center_x, center_y;
	private int textColor;
	private boolean examing = false;
	
	public MeasureBabyCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Splits at the first dot. For example, 3.5 becomes "3.5kg", which is split into "3" and
	 * ".5kg".
	 */
	private String[] getTexts(){
		String rst=weight+"kg";
		int i = rst.indexOf(".");
		return new String[]{rst.substring(0, i), rst.substring(i)};
	}
	
	private void init(float width,float height){
		// Positions and the theme text colour are recomputed only when the height changes. Since
		// the field starts at 0, the first draw with a real height sets them.
		if(this.height!=height){
			this.height=height;
			textColor = BaseApp.getThemeColor();
			center_x=width/2f;
			center_y=height/2f;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		float width=getWidth();
		float height=getHeight();
		init(width,height);
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(DensityUtil.toPx(1));
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		float radius=height/3.5f;
		canvas.drawCircle(center_x, center_y, radius, paint);
		paint.setColor(textColor);
		if(!examing&&weight!=0){
			String[] texts=getTexts();
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(radius*0.8f);
			// Moving the baseline down by a third of the text size roughly centres the large
			// digits on the disc.
			float _y=center_y+paint.getTextSize()/3f;
			float _x=center_x-DensityUtil.toPx(8);
			canvas.drawText(texts[0], _x, _y, paint);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(radius*0.5f);
			canvas.drawText(texts[1], _x, _y, paint);
		}
	}
	
	/**
	 * Hides the number while true. This method uses invalidate, so it must be called on the UI
	 * thread, unlike setValue.
	 */
	public void setExaming(boolean examing){
		this.examing = examing;
		invalidate();
	}
	
	/**
	 * A new value also ends examining mode. postInvalidate lets this be called from a background
	 * thread.
	 */
	public void setValue(double weight){
		this.weight=weight;
		examing=false;
		postInvalidate();
	}
	
}
