/*
 * Draws a day-count progress bar. The strip is split at a marker circle: green for finished days
 * on the left and orange-red for the rest. A bitmap sits over the top-left corner and the finished
 * count is printed in the circle. initData stores the counts and redraws, and onDraw derives every
 * position from the circle radius and the bitmap height.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;

/**
 * 执行计划进度
 */
public class PlanProgressView extends View {
    /** 天数 **/
    private int finishedCnt = 0;
    private int totalCnt = 21;
    private Bitmap mBitmap;
    private float circleRadio;

    public PlanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.plan_progress_oval);
        circleRadio = DensityUtil.dp(13.0F);
    }

    public void initData(int finishedDays, int totalDays) {
        this.finishedCnt = finishedDays;
        totalCnt = totalDays;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // The marker centre moves from r to width − r in proportion to finished/total; e.g. r=20,
        // width=440 and 7 of 21 give 20 + 400/3 ≈ 153.3. A total of 0 makes the float division
        // infinite or NaN.
        float leftEndX = (circleRadio + finishedCnt / (float)totalCnt * (getWidth() - circleRadio * 2));
        // This is the bar top. With the measured height of 2r the bottom is r + half the bitmap
        // height, so the strip is centred on the circle's y = r.
        float height = circleRadio - mBitmap.getHeight() / 2;
        float bottom = getHeight() - height;

        paint.setColor(Color.parseColor("#FF785C"));
        canvas.drawRect(leftEndX, height, getWidth(), bottom, paint);
        paint.setColor(Color.parseColor("#C5E932"));
        canvas.drawRect(0, height, leftEndX, bottom, paint);//绿色
        canvas.drawBitmap(mBitmap, 0, 0, paint);

        canvas.drawCircle(leftEndX, circleRadio, circleRadio, paint);
        paint.setTextSize(DensityUtil.sp(11.0F));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(finishedCnt + "天", leftEndX, circleRadio + paint.getTextSize() / 3, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mBitmap.getWidth(), (int)(circleRadio * 2));
    }
}
