/*
 * Draws a horizontally centered row of page-indicator dots, filling the dot at index cur with the
 * blue button color and the others with white. init sets the dot count and setIndex sets the
 * highlight; each only stores the value and requests a redraw on the next frame.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

public class AdDotView extends View {

    int count = 3;
    float dotRadius = DensityUtil.dpToPx(3);
    float space = DensityUtil.dpToPx(6);
    int selectedColor = getResources().getColor(R.color.btn_blue);
    int normalColor = Color.WHITE;

    public AdDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int pageCount) {
        count = pageCount;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Row width for count dots: with 3 dots of radius r and gap s it is 6r + 2s, and the rest
        // of the view width is split evenly on both sides.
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
            // Each step moves one diameter plus one gap, so each dot center lies 2r + s past the
            // previous one.
            curX += 2 * dotRadius + space;
        }

    }

    int cur;

    public void setIndex(int cur) {
        this.cur = cur;
        postInvalidate();
    }

}
