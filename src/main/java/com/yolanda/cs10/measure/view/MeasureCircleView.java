/*
 * Custom view that draws a score in a white centre circle inside three coloured rings, whose
 * sweeps follow three sub-scores out of 100. Everything is laid out for a fixed 236 dp height and
 * scaled to the real height when drawn. Callers set values with setScores, setValidData and
 * setExaming, then call ready. ready either copies the targets straight into the displayed array
 * or starts a thread that raises each displayed value by 0.3 every 9 ms until it reaches its
 * target. stopAnim ends that thread and jumps to the targets, and short taps are sorted into
 * centre and other clicks for a CenterClickListener.
 */
package com.yolanda.cs10.measure.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.NumberUtil;

public class MeasureCircleView extends View implements Runnable {

	// 动画延迟
	private final static long INTERVAL = 9;
	// 起始角度
	private final static float START_ANGLE = -90;

	/**
	 * Reference height for all geometry; onDraw scales the canvas by the actual height divided by
	 * this value.
	 */
	private final int STAND_HEIGHT = DensityUtil.dp(236);

	private float maxRadius;
	private float minRadius;
	// 圆环宽度
	private float annularWidth;
	// 最内圈、中间圈、最外圈的中心半径
	private float[] radius;
	// 中心点位置
	private float center_x;
	private float center_y;
	// 最内圈、中间圈、最外圈的颜色
	private int[] colors;

	// 当前的分数
	private double[] scores;
	// 更新中的分数
	private double[] _scores;
	// 是否正在测量中， true->不显示分数
	private boolean examing = false;
	// 分数是否还在更新
	private boolean loop = false;
	// 是否显示详细数据
	private boolean validData = true;
	private int textColor;
	private Bitmap questionMark;
	private Bitmap circleBg;

	private CenterClickListener listener;

	private long downTime;

	public MeasureCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_init(STAND_HEIGHT);
	}

	/**
	 * maxRadius is half the reference height, and the three ring centrelines step outward from the
	 * inner circle by the 13 dp ring width. For example, a 236 px height with a 13 px ring gives
	 * maxRadius 118, minRadius 79 and ring centres at 85.5, 98.5 and 111.5.
	 */
	private void _init(float vwidth) {
		colors = new int[3];
		radius = new float[3];
		// Index 0 holds the centre score and indexes 1 to 3 the three rings.
		scores = new double[4];
		_scores = new double[4];

		maxRadius = 0.5f * vwidth;
		annularWidth = DensityUtil.dp(13);
		minRadius = maxRadius - 3 * annularWidth;
		radius[0] = minRadius + annularWidth / 2f;
		radius[1] = radius[0] + annularWidth;
		radius[2] = radius[1] + annularWidth;

		colors[0] = getResources().getColor(R.color.circle_inner);
		colors[1] = getResources().getColor(R.color.circle_middle);
		colors[2] = getResources().getColor(R.color.circle_outer);

		textColor = BaseApp.getThemeColor();

		circleBg = BitmapFactory.decodeResource(getResources(), R.drawable.circle_bg);
		questionMark = BitmapFactory.decodeResource(getResources(), R.drawable.question_mark);
		// The question mark is scaled to fill the inner circle's diameter.
		questionMark = Bitmap.createScaledBitmap(questionMark, (int) (minRadius * 2), (int) (minRadius * 2), true);

		// center_y is fixed at maxRadius so the outer edge touches the top; center_x is worked out
		// in onDraw from the width.
		center_y = maxRadius;
	}

	/**
	 * Compares targets with displayed values exactly; equality is reached because run clamps each
	 * increase at its target.
	 */
	private boolean allEquals() {
		for (int i = 0; i < scores.length; i++) {
			if (scores[i] != _scores[i])
				return false;
		}
		return true;
	}

	private void drawAnnular(Canvas canvas, Paint paint, int color, float radius, double score) {
		// For example, a score of 25 gives a 90-degree sweep.
		float sweep = (float) (360 * (score / 100d));
		DensityUtil.drawArc(canvas, paint, center_x, center_y, color, radius, START_ANGLE, sweep);
	}

	/**
	 * Splits before the decimal point, or before the unit for a whole number, e.g. "85.3分" gives
	 * "85" and ".3分", "100分" gives "100" and "分".
	 */
	private String[] getTexts() {
		String text = NumberUtil.format(_scores[0]) + "分";
		int start = text.indexOf('.') < 0 ? text.length() - 1 : text.indexOf('.');
		return new String[] { text.substring(0, start), text.substring(start) };
	}

	public float getMaxRadius() {
		return maxRadius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A view twice the reference height gives scale 2. center_x is then divided by the scale
		// so the centre stays at half the view width after canvas.scale.
		final float scale = (float) getHeight() / STAND_HEIGHT;
		int offsetX = (int) ((1f - scale) * getWidth()) / 2;

		center_x = getWidth() / 2;

		canvas.save();
		canvas.scale(scale, scale);
		center_x = center_x / scale;

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// 外圈背景
		canvas.drawBitmap(circleBg, center_x - maxRadius, 0, paint);
		// 内圆背景
		paint.setStrokeWidth(DensityUtil.dp(1));
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(center_x, center_y, minRadius, paint);
		// 文字
		paint.setColor(textColor);
		// While examing, only the backgrounds are drawn, and the saved canvas state must be
		// restored before returning.
		if (examing) {
			canvas.restore();
			return;
		}
		// Invalid data or a zero centre score shows the question mark instead of text, over a
		// circle filled with textColor.
		if (!validData || scores[0] == 0) {
			canvas.drawCircle(center_x, center_y, minRadius - DensityUtil.dp(2), paint);
			canvas.drawBitmap(questionMark, center_x - questionMark.getWidth() / 2, center_y - questionMark.getHeight() / 2, paint);
		} else {
			String[] texts = getTexts();
			paint.setTextAlign(Paint.Align.RIGHT);
			paint.setTextSize(DensityUtil.dp(52));
			// The integer part is drawn right-aligned and the rest left-aligned at the same x, so
			// the split point sits on the centre. The baseline is lowered by a third of the large
			// text size.
			float _y = center_y + paint.getTextSize() / 3;
			canvas.drawText(texts[0], center_x, _y, paint);
			paint.setTextAlign(Paint.Align.LEFT);
			paint.setTextSize(DensityUtil.dp(31));
			canvas.drawText(texts[1], center_x, _y, paint);
		}

		// 外圈
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(annularWidth);
		// Ring i shows _scores[i + 1]; when validData is false only the inner ring is drawn.
		for (int i = 0; i < 3; i++) {
			if (!validData && i > 0)
				break;
			drawAnnular(canvas, paint, colors[i], radius[i], _scores[i + 1]);
		}

		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are not consumed while the score animation runs.
		if (loop)
			return false;
		long time = System.currentTimeMillis() - downTime;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			float x = event.getX();
			float y = event.getY();
			// 如果点击时间小于150毫秒，那么认为是一次点击
			if (time < 150) {
				// A release within 150 ms is a tap. It is tested against the view centre and
				// minRadius scaled by the same height ratio as onDraw, so the tap area matches the
				// drawn inner circle.
				boolean inCircle = DensityUtil.isPointInCircle(getWidth() / 2, getHeight() / 2, x, y, minRadius * ((float) getHeight() / STAND_HEIGHT));
				if (inCircle)
					listener.onCenterClick();
				else
					listener.onOtherClick();
			}
			break;
		}
		return true;
	}

	/**
	 * Without animation, the displayed values jump to the targets; with it, startAnim counts up
	 * from zero.
	 */
	public void ready(boolean animation) {
		if (!animation) {
			postInvalidate();
			for (int i = 0; i < scores.length; i++) {
				_scores[i] = scores[i];
			}
		} else
			startAnim();
	}

	/**
	 * Each tick raises every value below its target by 0.3 and clamps it there. For example, a
	 * target of 85.3 takes 285 ticks, over 2.5 s at 9 ms each.
	 */
	@Override
	public void run() {
		while (loop) {
			if (allEquals())
				loop = false;
			else {
				for (int i = 0; i < scores.length; i++) {
					if (_scores[i] < scores[i]) {
						_scores[i] += 0.3;
						if (_scores[i] > scores[i])
							_scores[i] = scores[i];
					}
				}
			}

			postInvalidate();
			SystemClock.sleep(INTERVAL);
		}
	}

	public void setExaming(boolean examing) {
		this.examing = examing;
	}

	public void setListener(CenterClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Only stores the new targets; nothing is redrawn until ready, startAnim or stopAnim is
	 * called.
	 */
	public void setScores(double score, double score2, double score3, double score4) {
		scores = new double[] { score, score2, score3, score4 };
	}

	public void setValidData(boolean validData) {
		this.validData = validData;
	}

	/**
	 * Returns early while running, so only one thread animates; otherwise every displayed value
	 * restarts from 0.
	 */
	public void startAnim() {
		if (loop)
			return;
		loop = true;
		for (int i = 0; i < _scores.length; i++) {
			_scores[i] = 0;
		}
		new Thread(this).start();
	}

	/**
	 * The thread stops at its next loop check. Copying the targets now lets the final state draw
	 * at once.
	 */
	public void stopAnim() {
		loop = false;
		if (_scores != null && scores != null)
			System.arraycopy(scores, 0, _scores, 0, scores.length);
		postInvalidate();
	}

	/**
	 * Tap callbacks: MeasureCircleView calls onCenterClick or onOtherClick, and
	 * MeasureBottomInfoView calls onNofatClick or onOtherClick.
	 */
	public interface CenterClickListener {
		/**
		 * 点击中心圆
		 */
		void onCenterClick();

		void onNofatClick();

		void onOtherClick();

	}

}
