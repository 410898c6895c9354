/*
 * Draws a one-line hint strip 40dp high: a tinted background, an icon, a title, then a run of hint
 * strings laid out left to right. initData stores the icon resource, title and strings and
 * requests a redraw. onDraw decodes the icon on every pass and moves startX along by each measured
 * text width.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;

public class PlanHintView extends View {

	private Bitmap iconBitmap;
	private Paint paint;
	private String titleTxt;

	private float padding = DensityUtil.dp2px(10);
	private float titleHeight = DensityUtil.dp2px(40);
	private String hintInfos[];
	private int resId;
	private float startX;

	public PlanHintView(Context context) {
		super(context);
		initStyle();
	}

	private void initStyle() {
		paint = new Paint();
		paint.setAntiAlias(true);

	}

	/**
	 * 获取字体的绘制位置高度
	 * 
	 * @param textY
	 *            偏差后的字体位置
	 * @param paint
	 *            画笔
	 * @return 字体绘制的位置
	 */
	public float getTextHeight(float textY, Paint paint) {
		// Turns a centre line into a baseline: it subtracts 1.2 × descent, then adds half of the
		// font's top-to-bottom height.
		Paint.FontMetrics fm = paint.getFontMetrics();// 获取画笔的文字信息
		textY = textY - fm.descent * 1.2f;
		float height_dis = (fm.bottom - fm.top) / 2;
		return textY + height_dis;
	}

	public void initData(int resId, String tile, String[] infos) {
		this.resId = resId;

		this.titleTxt = tile;

		this.hintInfos = infos;

		this.postInvalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		iconBitmap = BitmapFactory.decodeResource(this.getResources(), resId);

		canvas.drawColor(getResources().getColor(R.color.task_hint_bg));

		canvas.drawBitmap(iconBitmap, padding, titleHeight / 2 - iconBitmap.getHeight() / 2, paint);

		paint.setColor(0xffffffff);
		paint.setTextSize(2 * padding);
		canvas.drawText(titleTxt, 2 * padding + iconBitmap.getWidth(), getTextHeight(titleHeight / 2, paint), paint);

		// The hints start one padding to the right of the measured title.
		startX = 3 * padding + iconBitmap.getWidth() + paint.measureText(titleTxt);

		for (int i = 0; i < hintInfos.length; i++) {
			paint.setTextSize((float) (1.4 * padding));
			paint.setColor(0xffffffff);
			// Entries at index 1 and 4 are drawn larger and in the theme colour; the others use
			// white at 1.4 × padding. Each piece is followed by a 2dp gap.
			if (i == 1 || i == 4) {
				paint.setColor(BaseApp.getThemeColor());
				paint.setTextSize((float) (1.8 * padding));
			}
			canvas.drawText(hintInfos[i], startX, getTextHeight(titleHeight / 2, paint), paint);

			startX = startX + paint.measureText(hintInfos[i]) + DensityUtil.dp2px(2);

		}
	}

	/**
	 * 根据传过来的view自动计算的测量值
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height is fixed to match titleHeight; the width is whatever the parent's spec gives.
		int height = DensityUtil.dp2px(40);
		setMeasuredDimension(width, height);
	}
}
