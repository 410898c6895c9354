/*
 * Score bar from 0 to 10 with three layers: a background bar, a colored fill as long as the
 * touched length, and an image drawn over both. The image is scaled to the view width and centered
 * vertically. init reads the image, the fill color and whether touch is allowed from styled
 * attributes. A touch turns its x position into a score, clamps and rounds it, and reports it with
 * tagId to the listener. setTotalLenth sets the fill from a score and does not notify the
 * listener.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.Styleable;
import com.yolanda.cs10.util.NumberUtil;

/**
 * 评论选择框
 */
public class EvaluationRatingbar extends View {

	public static final float MAX = 10;
	public static final float MIN = 0;

	Bitmap bitmap;// 图片

	float score = 0;// 当前评分
	float length = 0;

	private boolean isMove;
	
	private int drawColor;
	

	EvaluationScoreListener evaluationScoreListener;
	
	/**
	 * Passed back with each score so one listener can tell bars apart; stays -1 until setTagId is
	 * called.
	 */
	private int tagId = -1;

	/**
	 * This constructor reads no attributes, so the bitmap and fill color are left unset.
	 */
	public EvaluationRatingbar(Context context) {
		super(context);
	}

	public EvaluationRatingbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public EvaluationRatingbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Example: on a 200 px view, a touch at x 50 gives score 2.5. A touch left of 0 or past the
	 * width clamps the score to 0 or 10, but length keeps the raw x.
	 */
	private void calcScore(float currentLenth) {
		length = currentLenth;
		score = length / (float) getWidth() * MAX;
		postInvalidate();

		if (score < MIN) {
			score = MIN;
		}
		if (score > MAX) {
			score = MAX;
		}

		score = (float) NumberUtil.round(score);
		evaluationScoreListener.evaluationScore(score,tagId);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.EvaluationRatBar);
		// Attribute 0 gives the image resource, 1 the color resource and 2 the touch flag; the
		// defaults apply when an attribute is absent.
		int imageId = typedArray.getResourceId(0, R.drawable.air_evaluation_part_normal);

		int colorId = typedArray.getResourceId(1,R.color.air_evaluation_red_color);

		isMove = typedArray.getBoolean(2,true);

		drawColor = getResources().getColor(colorId);

		bitmap = BitmapFactory.decodeResource(getResources(), imageId);

		typedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float width = getWidth();
		float height = getHeight();

		// Keeps the image's aspect ratio: a 100x20 image in a 200 px view becomes 200x40.
		int newHeight = (int) (width / (float) bitmap.getWidth() * bitmap.getHeight());

		Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, (int) width, newHeight, true);
		// A 60 px tall view with a 40 px image leaves 10 px above it.
		float offSetheight = (height - newBitmap.getHeight()) / 2;

		// 画背景条
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.air_tv_selector_color));
		// Both bars are inset one pixel at the top and bottom of the image's band.
		canvas.drawRect(0, 1 + offSetheight, width,newBitmap.getHeight() + offSetheight - 1,paint);

		paint.setColor(drawColor);
		canvas.drawRect(0, 1 + offSetheight, length,newBitmap.getHeight() + offSetheight - 1,paint);

		canvas.drawBitmap(newBitmap, 0, offSetheight, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isMove == true) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				calcScore(event.getX());
				break;
			case MotionEvent.ACTION_MOVE:
				calcScore(event.getX());
				break;
			default:
				break;
			}
		}
		// Returns true even when touch is disabled, so the view takes every event.
		return true;
	}
	
	
	public void setEvaluationScore(EvaluationScoreListener evaluationScoreListener){
		this.evaluationScoreListener = evaluationScoreListener;
	}
	
	public void setTagId(int tagId){
		this.tagId = tagId;
	}
	
	
	public void setTotalLenth(float totalLenth){
		// Scales a 0-10 score to pixels: 7 on a 200 px bar gives 140, and 12 gives 240, which is
		// capped at 200. Before layout, getWidth is 0, so length is 0.
		length = (totalLenth / 10.0f) * getWidth();
		if(length > getWidth()){
			length = getWidth();
		}
		postInvalidate();
	}

	public interface EvaluationScoreListener {
		
		public void evaluationScore(float currentRod,int currentDimen);

	}
}
