/*
 * Custom view that draws three labelled readings across the bottom of the screen, each over an arc
 * in its own colour, with an up or down arrow beside the label and an optional mark beside the
 * second and third circles. Callers pass data through setValues or setArrowDirections, then call
 * ready. ready formats the text and can start a background thread that pulses the reading font
 * from size 1 up to 2.5 times its base size and back, redrawing every 9 ms. Geometry, colours and
 * bitmaps are loaded in onAttachedToWindow and recycled in onDetachedFromWindow, so drawing and
 * touch depend on the view being attached. Short taps go to a
 * MeasureCircleView.CenterClickListener.
 */
package com.yolanda.cs10.measure.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.NumberUtil;

public class MeasureBottomInfoView extends View implements Runnable {

	// 动画延迟
	private static final long INTERVAL = 9;

	// 圆弧半径
	private float bottom_radius;
	// 底部圆圈的y点
	private float bottom_center_y;
	// 底部三个圆圈x点
	private float[] bottom_center_xs;

	/**
	 * Per-circle arrow choice: true draws the up arrow, false the down arrow; all start true.
	 */
	private boolean[] directions;

	/**
	 * _fontSize is the animated size of the reading text and fontSize its resting size; fontFlag
	 * stays true while the size is still growing toward maxFontSize.
	 */
	private float _fontSize;
	private float fontSize;
	private float maxFontSize;
	private float fontStep;
	private boolean fontFlag;

	// 底部数据
	private String[] names;
	/**
	 * Filled by setValues; while null, ready shows zero readings.
	 */
	private double[] values;

	// 绘制出来的数据
	private String[] strs;
	// 是否显示详细数据
	private boolean validData = true;
	// 底部三个圆圈的颜色
	private int[] colors;

	/**
	 * Scaled in onAttachedToWindow to a square 0.6 times the circle radius; drawn beside circles 1
	 * and 2 only while nofat is true.
	 */
	private Bitmap nofatMark;
	private boolean nofat = false;

	private Bitmap[] arrowUps;

	private Bitmap[] arrowDowns;

	/**
	 * True while the font animation thread runs; touches are not consumed during that time.
	 */
	private boolean loop = false;

	private MeasureCircleView.CenterClickListener listener;

	/**
	 * Time of the last ACTION_DOWN, used to tell a tap from a longer press.
	 */
	private long downTime;

	private void _init() {
		colors = new int[3];
		directions = new boolean[3];
		directions[0] = true;
		directions[1] = true;
		directions[2] = true;
		strs = new String[3];
		bottom_center_xs = new float[3];
		names = new String[3];
	}

	public MeasureBottomInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_init();
	}

	/**
	 * The animation counts as finished only after the growth phase has ended and the size has
	 * settled back to fontSize. Exact equality is reached because the shrink step clamps to
	 * fontSize.
	 */
	private boolean allEquals() {
		if (fontFlag)
			return false;
		else
			return _fontSize == fontSize;
	}

	/**
	 * The mark's centre sits right of circle 1 or 2 by radius/1.5 plus half the bitmap width, and
	 * above it by 1.3 radii less half the bitmap height. A touch within bottom_radius of either
	 * centre counts as a hit.
	 */
	private boolean touchedNofat(float fx, float fy) {
		float xDelta = bottom_radius / 1.5f + nofatMark.getWidth() / 2;
		float yDelta = -bottom_radius * 1.3f + nofatMark.getHeight() / 2;
		float sx = bottom_center_xs[1] + xDelta;
		float sy = bottom_center_y + yDelta;
		boolean inSub = DensityUtil.isPointInCircle(sx, sy, fx, fy, bottom_radius);
		if (inSub)
			return true;
		else {
			float ox = bottom_center_xs[2] + xDelta;
			return DensityUtil.isPointInCircle(ox, sy, fx, fy, bottom_radius);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		colors[0] = getResources().getColor(R.color.circle_inner);
		colors[1] = getResources().getColor(R.color.circle_middle);
		colors[2] = getResources().getColor(R.color.circle_outer);

		arrowUps = new Bitmap[3];
		arrowUps[0] = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_inner_up);
		arrowUps[1] = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_middle_up);
		arrowUps[2] = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_outer_up);

		arrowDowns = new Bitmap[3];
		arrowDowns[0] = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_inner_down);
		arrowDowns[1] = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_middle_down);
		arrowDowns[2] = BitmapFactory.decodeResource(getResources(), R.drawable.arrow_outer_down);

		nofatMark = BitmapFactory.decodeResource(getResources(), R.drawable.exam_cirlce_no_fat);

		names[0] = "体重";
		names[1] = "水分";
		names[2] = "脂肪";

		bottom_radius = DensityUtil.dp(39);
		int swidth = DensityUtil.screenWidth;
		bottom_center_y = bottom_radius + DensityUtil.dp(3);
		_fontSize = fontSize = DensityUtil.sp(16);
		// Each growth tick adds 1.4% of the gap between base and peak size, and each shrink tick
		// removes 0.7%. Shrinking back from the peak therefore takes about 143 ticks.
		maxFontSize = fontSize * 2.5f;
		fontStep = (maxFontSize - fontSize) * 0.007f;

		int hwidth = swidth / 2;

		// With screen width W, the centres sit at W/6, W/2 and W - W/6 using integer division; for
		// example, W = 1080 gives 180, 540 and 900.
		bottom_center_xs[0] = swidth / 6;
		bottom_center_xs[1] = hwidth;
		bottom_center_xs[2] = swidth - swidth / 6;

		nofatMark = Bitmap.createScaledBitmap(nofatMark, (int) (bottom_radius * 0.6), (int) (bottom_radius * 0.6), true);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// These bitmaps are decoded again on the next attach.
		for (Bitmap bitmap : arrowUps)
			bitmap.recycle();
		for (Bitmap bitmap : arrowDowns)
			bitmap.recycle();
		nofatMark.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		Bitmap arrow;
		String valid;
		for (int i = 0; i < names.length; i++) {
			// 画数据
			paint.setTextSize(_fontSize);
			paint.setColor(colors[i]);
			valid = strs[i];
			// The second and third readings show dashes when validData is false. Any reading that
			// ready has not yet formatted also shows dashes.
			if ((!validData && i > 0) || valid == null)
				valid = "--";
			canvas.drawText(valid, bottom_center_xs[i], bottom_center_y - DensityUtil.dp(5), paint);
			// 画描述文字
			paint.setTextSize(fontSize);

			if (directions[i])
				arrow = arrowUps[i];
			else
				arrow = arrowDowns[i];

			// The label is centred two-thirds of an arrow width left of the circle centre, and the
			// arrow starts half an arrow width before the label's half width. This leaves a gap of
			// one sixth of the arrow width between label and arrow.
			canvas.drawText(names[i], bottom_center_xs[i] - arrow.getWidth() / 1.5f, bottom_center_y + paint.getTextSize(), paint);
			canvas.drawBitmap(arrow, bottom_center_xs[i] + paint.measureText(names[i]) / 2 - arrow.getWidth() / 2, bottom_center_y + DensityUtil.dp(2), paint);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(DensityUtil.dp(2));
		for (int i = 0; i < 3; i++) {
			DensityUtil.drawArc(canvas, paint, bottom_center_xs[i], bottom_center_y, colors[i], bottom_radius, -225, 270);
			// 画去脂体重
			if (nofat && i > 0)
				canvas.drawBitmap(nofatMark, bottom_center_xs[i] + bottom_radius / 1.2f, 0, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (loop)
			return false;
		// Elapsed time since the previous ACTION_DOWN, read only on ACTION_UP. A release within
		// 120 ms counts as a tap: it goes to onNofatClick when it lands on a mark, and to
		// onOtherClick otherwise.
		long time = System.currentTimeMillis() - downTime;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			float x = event.getX();
			float y = event.getY();
			// 如果点击时间小于120毫秒，那么认为是一次点击
			if (time < 120) {
				if (touchedNofat(x, y))
					listener.onNofatClick();
				else
					listener.onOtherClick();
			}
			break;
		}
		// Returning true keeps the gesture coming to this view, which the ACTION_UP branch needs.
		return true;
	}

	/**
	 * Formats values with NumberUtil.format, appending kg to the first and % to the other two, or
	 * shows zeros when setValues has not run. A fresh array replaces strs on each call.
	 */
	public void ready(boolean animation) {
		strs = new String[3];
		if (values != null) {
			strs[0] = NumberUtil.format(values[0]) + "kg";
			strs[1] = NumberUtil.format(values[1]) + "%";
			strs[2] = NumberUtil.format(values[2]) + "%";
		} else {
			strs[0] = "0kg";
			strs[1] = "0%";
			strs[2] = "0%";
		}

		if (animation)
			startAmin();
		// postInvalidate may be called from any thread.
		postInvalidate();
	}

	/**
	 * The background loop first raises _fontSize by two steps per tick until it passes
	 * maxFontSize, clamped there. It then lowers the size by one step, clamped at fontSize, and
	 * stops once allEquals holds. Each tick requests a redraw and sleeps INTERVAL ms.
	 */
	@Override
	public void run() {
		while (loop) {
			if (allEquals()) {
				loop = false;
			} else if (fontFlag) {
				_fontSize += fontStep * 2;
				if (_fontSize > maxFontSize) {
					_fontSize = maxFontSize;
					fontFlag = false;
				}
			} else if (_fontSize > fontSize) {
				_fontSize -= fontStep;
				if (_fontSize < fontSize)
					_fontSize = fontSize;
			}

			postInvalidate();
			SystemClock.sleep(INTERVAL);
		}
	}

	public void setArrowDirections(boolean up, boolean up2, boolean up3) {
		directions[0] = up;
		directions[1] = up2;
		directions[2] = up3;
	}

	public void setListener(MeasureCircleView.CenterClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Stores the three readings and calls ready(false), so the text updates without the font
	 * pulse.
	 */
	public void setValues(double weight, double bone, double fat, boolean nofat, boolean validData) {
		values = new double[] { weight, bone, fat };
		this.nofat = nofat;
		this.validData = validData;
		ready(false);
	}

	/**
	 * Returns early while a pulse is running, so repeated calls start no second thread. Otherwise
	 * it resets the size to 1 and re-enters the growth phase.
	 */
	public void startAmin() {
		if (loop)
			return;
		loop = true;
		_fontSize = 1;
		fontFlag = true;
		new Thread(this).start();
	}

}
