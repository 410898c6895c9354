/*
 * Draws a row of three ring gauges, each with an icon above and a weight label in kg below.
 * Colours, bitmaps and positions are set up once on the first draw. setColthWeight swaps in new
 * weights and asks for a redraw from any thread.
 */
package com.yolanda.cs10.measure.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

public class MeasureBabyBottomInfoView extends View{
	private float[] bottom_center_xs=new float[3];
	private float bottom_center_y;
	private float bottom_radius;

	private Bitmap[] bottomBitmaps;
	private int[] bottomBitmapResIds={R.drawable.baby_left,R.drawable.baby_middle,R.drawable.baby_right};
	private int[] colors=new int[3];
	private boolean initFlag=false;
	private double[] values;
	private double[] colthWeight=new double[3];
	
	public MeasureBabyBottomInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * initFlag means positions are computed from the width seen at the first draw only. Later size
	 * changes do not move the gauges.
	 */
	private void init(float width,float height){
		if(!initFlag){
			initFlag=true;
			colors[0]=getResources().getColor(R.color.circle_inner);
			colors[1]=getResources().getColor(R.color.circle_middle);
			colors[2]=getResources().getColor(R.color.circle_outer);
			
			bottomBitmaps=new Bitmap[bottomBitmapResIds.length];
			for(int i=0;i<bottomBitmaps.length;i++) bottomBitmaps[i]=BitmapFactory.decodeResource(getResources(), bottomBitmapResIds[i]);

			bottom_radius=DensityUtil.toPx(39);
			bottom_center_y=bottom_radius+DensityUtil.toPx(3);
			// Centres sit at one sixth, one half and five sixths of the width. For example, a
			// width of 600 gives 100, 300 and 500.
			float off=width/6f;
			bottom_center_xs[0]=off;
			bottom_center_xs[1]=width/2f;
			bottom_center_xs[2]=width-off;
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		float width=getWidth();
		float height=getHeight();
		init(width,height);
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(bottom_radius/2.4f);
		paint.setTextAlign(Paint.Align.CENTER);
		for(int i=0;i<3;i++){
			paint.setColor(colors[i]);
			// The label is centred under each gauge, offset below the centre by the icon height
			// divided by 1.3.
			canvas.drawText(colthWeight[i]+"kg", bottom_center_xs[i], bottom_center_y+bottomBitmaps[i].getHeight()/1.3f, paint);
		}
		float iconGap=DensityUtil.toPx(10);
		paint.setStrokeWidth(DensityUtil.toPx(2));
		for(int i=0;i<3;i++){
			DensityUtil.drawRing(canvas, paint, bottom_center_xs[i], bottom_center_y,colors[i], bottom_radius, -225, 270);
			// The icon is centred horizontally on its gauge and raised by iconGap (10dp) above the
			// gauge centre.
			canvas.drawBitmap(bottomBitmaps[i],bottom_center_xs[i]-bottomBitmaps[i].getWidth()/2, bottom_center_y-bottomBitmaps[i].getHeight()/2-iconGap, paint);
		}
	}


	/**
	 * The array is kept as given and indexes 0 to 2 are read, so it needs at least three entries.
	 */
	public void setColthWeight(double[] colthWeight) {
		this.colthWeight = colthWeight;
		postInvalidate();
	}
}
