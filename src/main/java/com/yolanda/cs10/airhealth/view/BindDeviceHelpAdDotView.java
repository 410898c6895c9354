/*
 * Draws a horizontally centered row of page-indicator dots, six by default, with the dot at index
 * cur in white and the others in the blue button color. init replaces the count and setIndex the
 * highlight, and each requests a redraw.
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

public class BindDeviceHelpAdDotView extends View {

    int count = 6;
    float dotRadius = DensityUtil.dpToPx(3);
    float space = DensityUtil.dpToPx(6);
    int selectedColor = Color.WHITE;
    int normalColor = getResources().getColor(R.color.btn_blue);

    public BindDeviceHelpAdDotView(Context context, AttributeSet attrs) {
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
        // With the default six dots the row is 12 radii plus 5 gaps wide. A view narrower than
        // that makes leftPadding negative and starts the row left of the edge.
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

    /**
     * Any int is accepted, and an index outside 0 to count-1 leaves every dot in the normal color.
     */
    public void setIndex(int cur) {
        this.cur = cur;
        postInvalidate();
    }

}
