/*
 * Draws a 0-10 score as a bar under a score image. A gray bar is drawn first, then a fill in a
 * resource color sized to the score, then the image, scaled to the view width and centered
 * vertically. Nothing is drawn until setScore supplies a value other than -1.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;

public class ExpertScoreView extends View {
	Bitmap starBm ;
	public static final float MAX = 10;
	/**
	 * -1 means no score has been set yet, and onDraw then draws nothing.
	 */
	float score = -1;
	
	public ExpertScoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		starBm = BitmapFactory.decodeResource(getResources(), R.drawable.airthhealth_expert_score);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(score == -1){
			return;
		}
		float width = getWidth();
		float height = getHeight();
        // Keeps the image's aspect ratio: a 100x20 image in a 200 px view becomes 40 px tall.
        int newHeight = (int) (width / (float) starBm.getWidth() * starBm.getHeight());
        Bitmap newBitmap = Bitmap.createScaledBitmap(starBm, (int) width, newHeight, true);
        float offSetheight = (height - newBitmap.getHeight()) / 2;
        // Example: a score of 5 on a 200 px view fills 100 px.
        float length = (score / (float) MAX) * width;	
		
		// 画背景条
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        canvas.drawRect(0, 1 + offSetheight, width,newBitmap.getHeight() + offSetheight - 1, paint);
        paint.setColor(this.getResources().getColor(R.color.air_health_circle_bg_2));
        canvas.drawRect(0, 1 + offSetheight, length,newBitmap.getHeight() + offSetheight - 1, paint);
        canvas.drawBitmap(newBitmap, 0, offSetheight, paint);
	}


	public void setScore(float score){
		this.score = score;
		// postInvalidate lets this be called from any thread.
		postInvalidate();
	}
}
