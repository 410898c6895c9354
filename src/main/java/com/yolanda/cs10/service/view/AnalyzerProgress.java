/*
 * Draws a circular progress ring: a full white ring as the background, then an arc in the theme
 * color that sweeps clockwise from the top in proportion to a 0–100 progress value. Callers pass a
 * new value to setProgressInvilidate, which also reads the current theme color and posts a redraw.
 * onDraw then draws both rings through drawAnnular, using the same centre and radius for each.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;

public class AnalyzerProgress extends View {
    private float progress;
    private float progressStrokeWidth;
    private Paint paint;
    private int color;
    private RectF oval;

    public AnalyzerProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke width comes from a dimension resource and is also taken off the radius in
        // onDraw, so the stroke stays inside the view's width.
        progressStrokeWidth = getResources().getDimension(R.dimen.report_circle);
        paint = new Paint();
        progress = 1;
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 分析画环形的通用方法
     *
     * @param canvas
     * @param centreX 圆心的x坐标
     * @param centreY 圆心的y坐标
     * @param radius  圆环的半径，与圆心一起用来实例化RectF对象
     * @param value   扫过的角度
     */
    private void drawAnnular(Canvas canvas, float centreX, float centreY, float radius, float value) {
        oval = new RectF(centreX - radius, centreY - radius, centreX + radius,
                centreY + radius);
        // A start angle of -90 degrees puts the arc's start at the top, and a positive sweep runs
        // clockwise.
        canvas.drawArc(oval, -90, value, false, paint);
    }

    /**
     * 重写onDraw方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 圆心的x坐标
        int centreX = getWidth() / 2;
        // 圆心的y坐标
        int centreY = getHeight() / 2;
        //设置圆环的半径
        float radius = (getWidth() - progressStrokeWidth) / 2;
        paint.setColor(Color.WHITE);
        drawAnnular(canvas, centreX, centreY, radius, 360);
        paint.setColor(color);
        // The arc scales with progress; for example, progress 25 gives a 90 degree sweep.
        drawAnnular(canvas, centreX, centreY, radius, progress / 100 * 360);
    }

    public void setProgressInvilidate(float progress) {
        // The color is read here rather than in onDraw, so a theme change shows only after the
        // next call; before the first call color is 0, which is fully transparent.
        this.color = BaseApp.getThemeColor();
        this.progress = progress;
        postInvalidate();
    }
}
