/*
 * Paints a calorie panel for plan details: a status badge, an optional red surplus message, and
 * two progress rings side by side, each with a centre number, a unit, a caption above and a
 * labelled value below. initData takes four kcal figures, the colours, a state flag and two
 * percentages, derives the display strings and requests a redraw. onDraw draws the left ring at a
 * quarter of the width and the right ring at three quarters minus padding, resetting leftCx and
 * picX each pass because drawing moves them. All touches are consumed.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.calc.EnergyUtil;
import com.yolanda.cs10.service.plan.PlanUtils;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.NumberUtil;

/**
 * 计划详情页面的热量模型
 */

public class PlanKcalView extends View {
	private float leftCx;
	private float leftCy;
	private float radius;
	private int roundColor;
	private float height;
	private float width;
	private float padding;
	private Paint paint;
	private String txt;
	private int bg;// 灰色背景
	/** 没有操作的、完成的、失败的、进行中的，四种状态 **/
	public static final int PLAN_NO_OPERATE = 4;
	public static final int PLAN_FINISH = 1;
	public static final int PLAN_FAILURE = 2;
	public static final int PLAN_ING = 0;

	private int state;
	private double[] kcals;
	/**
	 * Divisor used by getFat: for example, 3500 kcal gives 0.5.
	 */
	public static final int TOTAL = 7000;
	private int[] pic;
	private float picX;
	private String intakesInfo[] = { "", "" };
	private String consumesInfo[] = { "已摄入:", "已消耗:" };
	private String intakeValues[] = { "", "" };
	private String consumesValues[] = { "", "" };

	private float intakesProgress = 0;
	private float consumesProgress = 0;

	private int colors[];

	public PlanKcalView(Context context) {
		super(context);
		initStyle();
	}

	private void initStyle() {
		padding = DensityUtil.dp2px(10);
		roundColor = Color.LTGRAY;
		bg = Color.parseColor("#FAFAFA");
		// The height comes from a dimension and the width is the screen width, not the measured
		// view size.
		height = this.getResources().getDimension(R.dimen.twenty_one_kcal);
		width = this.getResources().getDisplayMetrics().widthPixels;
		paint = new Paint();
		paint.setAntiAlias(true);
		// The ring radius is five paddings; leftCy is the shared vertical centre of both rings.
		radius = 5 * padding;
		leftCy = (height / 2 - padding);
		state = PLAN_ING;
		colors = new int[3];

	}

	/**
	 * progress is a percentage turned into degrees, so 25 gives 90°; a start of -90 begins at the
	 * top because Android measures angles clockwise from 3 o'clock.
	 */
	private void drawAnnular(Canvas canvas, float x, float y, int color, float r, float start, float progress) {
		float diff = progress / 100 * 360f;
		paint.setColor(color);
		RectF oval = new RectF(x - r, y - r, x + r, y + r);

		canvas.drawArc(oval, start, diff, false, paint);
	}

	/**
	 * 画整个布局的背景
	 * 
	 * @param canvas
	 */
	private void drawbg(Canvas canvas) {
		// Thin strips of padding / 2 at the top and bottom; onDraw calls this last, so they cover
		// anything beneath them.
		paint.setColor(bg);
		paint.setStyle(Style.FILL);
		canvas.drawRect(0, 0, width, padding / 2, paint);
		canvas.drawRect(0, height - padding / 2, width, height, paint);

	}

	/**
	 * 计算剩余几斤的
	 * 
	 * @param kcal
	 * @return
	 */
	private double getFat(double kcal) {

		// Rounds to three decimals, for example 1000 / 7000 gives 0.143.
		return NumberUtil.roundTo(kcal / TOTAL, 3);

	}

	private void planFailure(Canvas canvas) {
		if (state == PLAN_FAILURE) {
			// Uses the four kcals in order; the absolute value hides the sign, and the text sits
			// to the right of the badge on its vertical centre.
			double delta = EnergyUtil.energyBalanceDelta(kcals[0], kcals[1], kcals[2], kcals[3]);
			delta = Math.abs(delta);
			paint.setTextAlign(Align.LEFT);
			paint.setColor(0xffff0000);
			paint.setTextSize((float) (1.3 * padding));
			txt = "多出的" + delta + "kcal,会长成" + getFat(delta) + "kg的体重哦";
			float btn_height = 4.5f * padding / 2;
			canvas.drawText(txt, 10 * padding, getTextHeight(btn_height, paint), paint);
		}

	}

	/**
	 * 根据传进来的画笔height,计算出字体的y坐标
	 * 
	 * @param height_
	 * @param paint
	 * @return
	 */
	public float getTextHeight(float height_, Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();// 获取画笔的文字信息
		float base_height = height_ - fm.descent * 1.2f;
		float height_dis = (fm.bottom - fm.top) / 2;
		return base_height + height_dis;
	}

	/**
	 * 画圆圈
	 * 
	 * @param canvas
	 */
	public void drawrRoundCricle(Canvas canvas, int i, float progress) {

		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(padding / 2);

		/**
		 * 底部的灰色圈
		 */
		drawAnnular(canvas, leftCx, leftCy, roundColor, radius, -90, 360);

		/***
		 * 进度条的圈
		 */
		drawAnnular(canvas, leftCx, leftCy, colors[i + 1], radius, -90, progress);
		// 画中间字体
		paint.setTextAlign(Align.CENTER);
		paint.setStrokeWidth(0);
		paint.setTextSize(padding * 3);
		float cy = getTextHeight(height / 2 - padding, paint);
		canvas.drawText(intakeValues[i], leftCx, cy, paint);
		paint.setTextSize((float) (1.6 * padding));
		float cy2 = getTextHeight(height / 2 + 2 * padding, paint);
		// A setting of 1 shows "kj" and anything else "Kcal"; only the label changes.
		if(AppPreferences.getUnitTransformation() == 1){
			canvas.drawText("kj", leftCx, cy2, paint);
		}else{
			canvas.drawText("Kcal", leftCx, cy2, paint);
		}
		
		
		// 画上方标志
		paint.setTextSize((float) (1.8 * padding));
		paint.setTextAlign(Align.LEFT);
		// The left ring's caption may carry "≈N×" and an icon from pic, where pic[0] is a drawable
		// resource and pic[1] a count. picX moves two paddings left, then forward by each measured
		// width.
		if (i == 0) {
			float len = 0;
			float cy3 = getTextHeight(height / 2 + radius + padding, paint);
			if (pic != null && pic.length > 0) {
				len = paint.measureText(intakesInfo[i]);
				picX = picX - padding * 2;
				canvas.drawText(intakesInfo[i], picX, cy3, paint);
				Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), pic[0]);
				picX += len;
				String alike = "≈" + pic[1] + "×";
				canvas.drawText(alike, picX, cy3, paint);
				picX = picX + paint.measureText(alike);
				canvas.drawBitmap(bitmap, picX, height / 2 + radius + padding / 2 - bitmap.getHeight() / 2, paint);
			} else {
				canvas.drawText(intakesInfo[i], picX, cy3, paint);
			}
		} else {
			// The right ring's caption is centred under the ring instead.
			float cy3 = getTextHeight(height / 2 + radius + padding, paint);
			paint.setTextAlign(Align.CENTER);
			canvas.drawText(intakesInfo[i], leftCx, cy3, paint);
		}

		// 画下方已摄入的文字

		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.BLACK);
		paint.setTextSize((float) (1.6 * padding));

		// The label starts 4.5 paddings left of the ring centre, and its value follows in blue
		// right after the label's measured width.
		float left = (float) (leftCx - 4.5 * padding);
		float cy4 = getTextHeight(height / 2 + radius + 3.5f * padding, paint);
		canvas.drawText(consumesInfo[i], left, cy4, paint);
		paint.setColor(Color.parseColor("#0898FF"));
		left = left + paint.measureText(consumesInfo[i]);
		canvas.drawText(consumesValues[i], left, cy4, paint);

	}

	/**
	 * Unknown flags fall back to the same text as PLAN_ING.
	 */
	public String stateInfo(int flag) {
		String temp = "";
		switch (flag) {
		case PLAN_FAILURE:
			temp = "计划未完成";
			break;
		case PLAN_FINISH:
			temp = "计划已完成";
			break;
		case PLAN_ING:
			temp = "计划进行中";
			break;
		case PLAN_NO_OPERATE:
			temp = "计划未执行";
			break;
		default:
			temp = "计划进行中";
			break;
		}
		return temp;

	}

	public void initData(double[] data, int[] colors, int flag, double[] yuzhi, String[] intakesInfo) {
		// Example: data {2000, 1500, 1800, 1200} gives centre values "200" and "300" and labels
		// "1800kcal" and "1200kcal". The icon is chosen from the first difference, yuzhi holds the
		// two ring percentages, and the arrays are kept by reference.
		pic = PlanUtils.getPlanIcon(Math.abs((int) (data[0] - data[2])));
		this.kcals = data;
		this.intakeValues = new String[] { "" + Math.abs((int) (data[0] - data[2])), "" + Math.abs((int) (data[1] - data[3])) };
		this.consumesValues = new String[] { (int) kcals[2] + "kcal", (int) kcals[3] + "kcal" };
		this.colors = colors;
		this.state = flag;
		this.intakesProgress = (float) yuzhi[0];
		this.consumesProgress = (float) yuzhi[1];
		this.intakesInfo = intakesInfo;
		this.postInvalidate();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Reset on each pass because drawing the first ring moves picX and the second ring changes
		// leftCx.
		leftCx = width / 4;
		picX = leftCx - 5 * padding;
		/***
		 * 已经某某的文字
		 */
		paint.setStyle(Style.FILL);
		paint.setColor(colors[0]);
		paint.setTextAlign(Align.LEFT);
		// The badge spans one to nine paddings across, and its text is centred at five paddings.
		RectF rect_new = new RectF(padding, padding, 9 * padding, 3.5f * padding);
		canvas.drawRoundRect(rect_new, padding, padding, paint);

		// 画计划进行中
		paint.setColor(Color.WHITE);
		paint.setTextSize((float) (1.3f * padding));
		paint.setTextAlign(Align.CENTER);
		String state = stateInfo(this.state);
		float btn_height = 4.5f * padding / 2;
		canvas.drawText(state, 5 * padding, getTextHeight(btn_height, paint), paint);

		planFailure(canvas);
		drawrRoundCricle(canvas, 0, intakesProgress);
		leftCx = 3 * width / 4 - padding;
		drawrRoundCricle(canvas, 1, consumesProgress);
		drawbg(canvas);

	}

	/**
	 * 根据传过来的view自动计算的测量值
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The height is fixed at 220dp, while drawing uses the height read from twenty_one_kcal.
		int height = DensityUtil.dp2px(220);
		setMeasuredDimension(width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		return true;
	}

}
