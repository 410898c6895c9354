/*
 * Draws one line reading "unit ≈ N×" followed by a picture, left to right, in the theme colour.
 * initData takes an array whose entry 0 is a drawable id and entry 1 the count. onDraw lays out
 * the pieces by advancing an x cursor by each measured text width, and onMeasure fixes the height
 * at 50dp.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.base.BaseApp;

public class WheelKcalView extends View{

	private  Bitmap bitmap;
	
	private  Paint paint;
	
	private  int[] picAndNum;
	
	private float height=DensityUtil.dp(50.0F);
	
	private float padding =DensityUtil.dp(10.0F);
	
	public WheelKcalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	    this.initStyle();
	}
	
	/**
	 * 初始化样式
	 */
	
	private void initStyle() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }
	
	public void initData(int[] picAndNum){
		this.picAndNum = picAndNum;
		postInvalidate();
	}
	
	 @Override
	 protected void onDraw(Canvas canvas) {	
		float leading = padding/2;
		 // Nothing is drawn until initData supplies a non-empty array, and the array needs at
		 // least two entries.
		 if(picAndNum !=null  && picAndNum.length>0){
			 paint.setColor(BaseApp.getThemeColor());
			 paint.setTextSize(DensityUtil.sp(17.0F));
			 // A unit preference of 1 selects kilojoules; any other value shows kcal.
			 String unitString = AppPreferences.getUnitTransformation() == 1 ? "kj" : "kcal";
			 // Only the unit text gets half its size added to the baseline; the other pieces use
			 // height / 2 directly.
			 canvas.drawText(unitString, leading, (height / 2) + (paint.getTextSize() / 2),paint);
			 leading = leading+ paint.measureText(unitString);
			 canvas.drawText("≈", leading, height / 2,paint);
			 leading = leading+paint.measureText("≈");
			 paint.setTextSize(DensityUtil.sp(20.0F));
			 String numString = picAndNum[1]+"×";
			 canvas.drawText(numString, leading, height / 2, paint);
			 leading = leading+paint.measureText(numString);
			 bitmap = BitmapFactory.decodeResource(getResources(), picAndNum[0]);
			 canvas.drawBitmap(bitmap, leading, height / 2 - bitmap.getHeight() / 2 - padding / 2,paint);
		 }
	 }
	 
	 @Override
	 protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		 setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), DensityUtil.dp(50.0F));
	 }
	
}
