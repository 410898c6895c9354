/*
 * A rounded calorie bar: a gray track across the padded width, filled in proportion to (intake −
 * consumption) / base, clamped to 0–1. The fill uses the theme color while the remaining allowance
 * is not negative and a red tone once it is. initData stores the three values and redraws; the
 * default height is 12 dp.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.base.BaseApp;

/**
 * 热量条：以基础代谢为满格，显示 摄入 - 消耗 占了多少。
 * 未超出时用主题色，超出基础代谢时用红色。
 */
public class FoodCaloryShow extends View {

    /** 超出时的颜色 */
    static final int OVERFLOW_COLOR = 0xFFE5534B;

    int baseCalorie;
    int intakeCalorie;
    int consumeCalorie;

    private Paint paint;
    private RectF rect = new RectF();

    public FoodCaloryShow(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public FoodCaloryShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * @param base    基础代谢
     * @param intake  摄入
     * @param consume 运动消耗
     */
    public void initData(int base, int intake, int consume) {
        this.baseCalorie = base;
        this.intakeCalorie = intake;
        this.consumeCalorie = consume;
        invalidate();
    }

    /**
     * 剩余热量不小于0时为主题色，否则为红色
     */
    public int getProgressColor() {
        // The remaining allowance is base − intake + consumption; for example, 1500 − 1800 + 200 =
        // −100, which gives the overflow color.
        if (baseCalorie - intakeCalorie + consumeCalorie >= 0) {
            return BaseApp.getThemeColor();
        }
        return OVERFLOW_COLOR;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bar is 12 dp tall unless the parent's spec limits or fixes the height.
        int defHeight = (int) (12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // A radius of half the height gives the bar fully round ends.
        float radius = h / 2;

        paint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
        rect.set(left, top, left + w, top + h);
        canvas.drawRoundRect(rect, radius, radius, paint);

        int net = intakeCalorie - consumeCalorie;
        float ratio;
        // Without a positive base there is nothing to scale against, so the bar is full if net
        // intake is positive and empty otherwise.
        if (baseCalorie <= 0) {
            ratio = net > 0 ? 1 : 0;
        } else {
            // Example: base 1500, intake 1200, consumption 300 gives 900 / 1500 = 0.6 of the
            // width.
            ratio = Math.max(0, Math.min(1, net / (float) baseCalorie));
        }
        if (ratio > 0) {
            paint.setColor(getProgressColor());
            // The fill is at least one height wide, so a very small ratio still draws a complete
            // round cap.
            rect.set(left, top, left + Math.max(w * ratio, h), top + h);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
