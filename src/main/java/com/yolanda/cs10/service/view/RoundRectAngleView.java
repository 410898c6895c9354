/*
 * A View that fills its whole area with one rounded rectangle in a single colour, grey until
 * initData sets another and redraws.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rectangle with rounded corners filled with one colour, e.g. a theme colour tile.
 */
public class RoundRectAngleView extends View {

    private Paint paint;
    private RectF rect = new RectF();
    private int color = Color.GRAY;

    public RoundRectAngleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RoundRectAngleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundRectAngleView(Context context) {
        super(context);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Filled rather than stroked, so the shape is solid.
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置填充颜色并重绘
     */
    public void initData(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corner radius is a fifth of the shorter side.
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        // A 100 by 60 px view gets corners of 60 / 5 = 12px; the same rect is reused on each draw.
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(color);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
