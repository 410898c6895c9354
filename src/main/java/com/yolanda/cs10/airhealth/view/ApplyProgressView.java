/*
 * Draws a step tracker: a gray line across the screen width, one circle per label from the
 * air_join_apply_progress array, and each label centered beneath its circle. initData stores how
 * many steps are complete and redraws, and circles below that index take the completed color.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;

public class ApplyProgressView extends View {

    private Paint mPaint;

    private int width;

    private int lineWidth;

    private int padding = DensityUtil.dpToPx(100);

    private int paddingH = DensityUtil.dpToPx(20);

    private int radius = DensityUtil.dpToPx(8);

    private int lineH = DensityUtil.dpToPx(2);

    private int startCircleX;

    private String[] info;

    private int index = -1;

    public ApplyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        // Geometry comes from the full screen width, and the track runs from padding/2 to width
        // minus padding/2.
        lineWidth = width - padding;
        mPaint.setColor(Color.LTGRAY);
        mPaint.setStrokeWidth(lineH);
        startCircleX = padding / 2;
        info = BaseApp.loadStringArray(R.array.air_join_apply_progress);
    }

    public void initData(int index) {
        this.index = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawLine(startCircleX, paddingH, width - startCircleX, paddingH, mPaint);

        for (int i = 0; i < info.length; i++) {
            mPaint.setColor(Color.LTGRAY);
            // index counts completed steps, so with index 2 circles 0 and 1 take the completed
            // color, and the default -1 colors none.
            if (i <= index - 1) {
                mPaint.setColor(Color.parseColor("#63C917"));
            } else {
                if (index == 4) {
                    if (i == index - 1) {
                        mPaint.setColor(Color.RED);
                    }
                }
            }

            // The circles sit lineWidth/3 apart in integer pixels. With 300 px of padding on a
            // 1080 px screen, lineWidth is 780 and the circles fall at 150, 410, 670 and 930, so a
            // fourth label ends on the line's right end.
            canvas.drawCircle(startCircleX + lineWidth / 3 * i, paddingH, radius, mPaint);
        }

        mPaint.setColor(Color.LTGRAY);
        mPaint.setTextSize(DensityUtil.spToPx(13));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < info.length; i++) {
            // Each label's baseline sits at three times the line's vertical offset, centered on
            // the x of its circle.
            canvas.drawText(info[i], startCircleX + lineWidth / 3 * i, paddingH * 3, mPaint);
        }

    }
}
