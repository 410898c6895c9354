/*
 * Draws a radio-style mark: a theme-coloured 1dp ring of radius 9dp, plus a filled 7dp disc in the
 * inverse theme colour when checked. initHealthData sets the flag and redraws, and isChecked reads
 * it.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.base.BaseApp;

/**
 * 绘制圆环
 */
public class PlanRingView extends View {
    private float center;
    private float radius = DensityUtil.dp(9.0F);
    private float redRadius = DensityUtil.dp(7.0F);

    private Paint paint;

    private boolean checked;

    public PlanRingView(Context context) {
        super(context);
        this.initStyle();
    }

    public PlanRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initStyle();
    }

    /**
     * 初始化画笔
     */
    private void initStyle() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void initHealthData(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The integer half-width is used for both x and y, so the ring is centred only when the
        // view is square.
        center = getWidth() / 2;
        paint.setColor(BaseApp.getThemeColor());
        paint.setStrokeWidth(DensityUtil.dp(1.0F));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(center, center, radius, paint);
        // The paint is reset to stroke and the theme colour on each draw, because the checked
        // branch leaves it filled with the inverse colour.
        if (checked) {
            paint.setColor(BaseApp.getThemeColorInverse());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(center, center, redRadius, paint);
        }
    }
}
