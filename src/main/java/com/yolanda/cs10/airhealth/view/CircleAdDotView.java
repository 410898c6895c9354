/*
 * Draws a horizontally centered row of page-indicator dots, one by default, in colors read from
 * app resources: the dot at index cur uses the gray button color and the others the evaluation
 * background color. init sets the count and setIndex the highlight, each followed by a redraw.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;

public class CircleAdDotView extends View {

    int count = 1;
    float dotRadius = DensityUtil.dpToPx(3);
    float space = DensityUtil.dpToPx(6);
    int selectedColor = BaseApp.getColorRes(R.color.btn_gray);
    int normalColor = BaseApp.getColorRes(R.color.air_evaluation_bg_color);

    public CircleAdDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A count of 0 draws nothing, because the drawing loop never runs.
     */
    public void init(int pageCount) {
        count = pageCount;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // With the default single dot the row is one diameter wide, so that dot sits at the view's
        // horizontal center.
        float total = 2 * dotRadius * count + space * (count - 1);
        float leftPadding = (w - total) / 2;

        float curX = leftPadding + dotRadius;
        float curY = h / 2;
        Paint p = new Paint();
        p.setAntiAlias(true);
        for (int i = 0; i < count; i++) {
            if (cur != i) {
                p.setColor(normalColor);
            } else {
                p.setColor(selectedColor);
            }
            canvas.drawCircle(curX, curY, dotRadius, p);
            curX += 2 * dotRadius + space;
        }

    }

    int cur;

    public void setIndex(int cur) {
        this.cur = cur;
        postInvalidate();
    }

}
