/*
 * Draws a 1dp white circular outline inscribed in the view's width, as a frame around an image.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.util.DensityUtil;

/***
 * ImageViewDecoration 图片边框
 */
public class ImageViewDecoration extends View {

    private float progressStrokeWidth;
    private Paint paint;
    private RectF oval;

    public ImageViewDecoration(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressStrokeWidth = DensityUtil.dpToPx(1);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(progressStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 画圆环
     */
    private void drawAnnular(Canvas canvas, float centerX, float centerY, float radius, float progress) {
        // The bounding square is centred on (centerX, centerY), and the sweep starts at -90
        // degrees, the top of the circle.
        oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(oval, -90, progress, false, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 总进度
        int width = this.getWidth();
        int height = this.getHeight();
        paint.setColor(Color.WHITE);
        // Subtracting the stroke width keeps the centred stroke inside the view: width 100px with
        // a 2px stroke gives radius 49, outer edge at 100. A 360-degree sweep closes the ring.
        drawAnnular(canvas, width / 2, height / 2, (width - progressStrokeWidth) / 2, 360);
    }

}
