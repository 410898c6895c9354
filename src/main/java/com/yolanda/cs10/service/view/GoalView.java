/*
 * Draws a weight-goal track: a line image centred on the screen, a person icon at the current
 * weight, a flag at the goal, and labels for the original and goal weights. initData stores the
 * three weights, picks the loss or gain mapping by comparing the goal with the original weight,
 * works out the x positions and invalidates. Each mapping covers the last 10 units before the goal
 * in three stretches: 5 units over 4 of the line's 7 periods, then 4 units over 1 period, then the
 * last unit over 1 period. Weights further from the goal are clamped to the start of the track.
 * Until a goal above 0 is set, only the line is drawn.
 */
package com.yolanda.cs10.service.view;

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
 * 自定义目标View
 *
 */
public class GoalView extends View {
    private double goalsWeight = 0;
    private double oriWeight = 0;
    private double curWeight = 0;
    private Paint paint;
    private boolean drawFlag;
    private float width;
    private float linePos_y;
    private float linePeriod;
    private float lineImage_x;
    private Bitmap lineBitmap;
    private Bitmap flagBitmap;
    private Bitmap normalBitmap;
    private Bitmap sprintBitmap;
    private Bitmap victoryBitmap;
    private float flagX;
    private float peopleX;
    private float orginX;
    private Bitmap manBitmap;
    private float start_x;
    private float firstEnd;
    private float secondEnd;
    private double firstValue;
    private double secondValue;
    private double threeValue;

    public GoalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Positions are based on the screen width, not the view's measured width, so they line up
        // only when the view spans the whole screen.
        width = getResources().getDisplayMetrics().widthPixels;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        //直线y轴位置
        linePos_y = DensityUtil.scaleDp(80);
        lineBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.goalsline);
        flagBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.redflag);
        normalBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.normalpeople);
        sprintBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.sprintpeople);
        victoryBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.victorypeople);
        // This is integer division before the float assignment, so any remainder is dropped; for
        // example, a width of 500 gives 71.
        linePeriod = lineBitmap.getWidth() / 7;
        // The flag sits at the right edge of the line image, less two-thirds of a period and 2dp.
        flagX = width
                - (width - lineBitmap.getWidth())
                / 2
                - linePeriod
                * 2
                / 3
                - DensityUtil
                .scaleDp(2);
        lineImage_x = (width - lineBitmap.getWidth()) / 2;
        // The track starts a third of a period into the line, and the stretch ends fall 4 periods
        // and then 1 more period after that.
        start_x = lineImage_x + linePeriod * 1f / 3;
        firstEnd = start_x + linePeriod * 4;
        secondEnd = firstEnd + linePeriod;
    }

    private void initAddWeight() {
        // For a goal of 60 the bands start at 50, 55 and 59; a current weight of 52 gives pre =
        // 0.4, so the icon is at start_x + 1.6 periods.
        firstValue = goalsWeight - 10;
        secondValue = firstValue + 5;
        threeValue = secondValue + 4;
        // The stored current weight is clamped so the icon never goes left of the track start.
        if (curWeight < firstValue)
            curWeight = firstValue;
        // A local copy is clamped so that only the label's position moves and the printed original
        // weight stays unchanged.
        double oriW = oriWeight;
        if (oriW < firstValue) {
            oriW = firstValue;
        }
        if (curWeight < secondValue) {
            manBitmap = normalBitmap;
            double pre = -(firstValue - curWeight) / 5;
            peopleX = (float) (pre * (linePeriod * 4) + start_x);
        } else if (curWeight < threeValue) {
            manBitmap = sprintBitmap;
            double pre = -(secondValue - curWeight) / 4;
            peopleX = (float) (pre * linePeriod + firstEnd);
        } else if (curWeight < goalsWeight) {
            manBitmap = sprintBitmap;
            double pre = -(threeValue - curWeight);
            peopleX = (float) (pre * linePeriod + secondEnd);
        } else {
            // Once the goal is reached or passed, the victory icon stands at the flag and the flag
            // itself is hidden.
            manBitmap = victoryBitmap;
            peopleX = flagX;
            drawFlag = false;
        }

        if (oriW < secondValue) {
            double pre = -(firstValue - oriW) / 5;
            orginX = (float) (pre * (linePeriod * 4) + start_x);
        } else if (oriW < threeValue) {
            double pre = -(secondValue - oriW) / 4;
            orginX = (float) (pre * linePeriod + firstEnd);
        } else if (oriW < goalsWeight) {
            double pre = -(threeValue - oriW);
            orginX = (float) (pre * linePeriod + secondEnd);
        } else {
            orginX = flagX;
        }
    }

    private void initLoseWeight() {
        // For a goal of 60 the bands start at 70, 65 and 61; a current weight of 63 falls in the
        // second band with pre = (65 − 63) / 4 = 0.5, so the icon is at firstEnd + 0.5 periods.
        firstValue = goalsWeight + 10;
        secondValue = firstValue - 5;
        threeValue = secondValue - 4;
        if (curWeight > firstValue)
            curWeight = firstValue;
        double oriW = oriWeight;
        if (oriW > firstValue) {
            oriW = firstValue;
        }
        if (curWeight > secondValue) {
            manBitmap = normalBitmap;
            double pre = (firstValue - curWeight) / 5;
            peopleX = (float) (pre * (linePeriod * 4) + start_x);
        } else if (curWeight > threeValue) {
            manBitmap = sprintBitmap;
            double pre = (secondValue - curWeight) / 4;
            peopleX = (float) (pre * linePeriod + firstEnd);
        } else if (curWeight > goalsWeight) {
            manBitmap = sprintBitmap;
            double pre = (threeValue - curWeight);
            peopleX = (float) (pre * linePeriod + secondEnd);
        } else {
            manBitmap = victoryBitmap;
            peopleX = flagX;
            drawFlag = false;
        }

        // The original-weight label is placed with the same bands as the icon.
        if (oriW > secondValue) {
            double pre = (firstValue - oriW) / 5;
            orginX = (float) (pre * (linePeriod * 4) + start_x);
        } else if (oriW > threeValue) {
            double pre = (secondValue - oriW) / 4;
            orginX = (float) (pre * linePeriod + firstEnd);
        } else if (oriW > goalsWeight) {
            double pre = (threeValue - oriW);
            orginX = (float) (pre * linePeriod + secondEnd);
        } else {
            orginX = flagX;
        }
    }

    /**
     * 初始化相关信息
     *
     * @param original 原始体重
     * @param current  当前体重
     * @param goals    目标体重
     */
    public void initData(double original, double current, double goals) {
        oriWeight = original;
        curWeight = current;
        goalsWeight = goals;
        // The flag is switched back on for each call, because only the goal-reached paths turn it
        // off.
        drawFlag = true;
        // When goal equals original, the goal counts as reached at once. The original label sits
        // at the flag on this path.
        if (goals < original) {
            initLoseWeight();
        } else if (goals > original) {
            initAddWeight();
        } else {
            manBitmap = victoryBitmap;
            peopleX = flagX;
            orginX = flagX;
            drawFlag = false;
        }
        // invalidate must be called on the UI thread.
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(DensityUtil.scaleSp(20));
        canvas.drawBitmap(lineBitmap, lineImage_x, linePos_y, paint);

        // goalsWeight stays 0 until initData sets a positive goal, and every path of initData sets
        // manBitmap, so the icon is never drawn before it exists.
        if (goalsWeight > 0) {
            if (drawFlag)
                canvas.drawBitmap(flagBitmap, flagX, linePos_y
                        - flagBitmap.getHeight(), paint);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(DensityUtil.scaleSp(14));
            float textY = linePos_y + lineBitmap.getHeight()
                    + paint.getTextSize();
            // Concatenating with a double prints Java's default form, for example "65.0".
            canvas.drawText("" + oriWeight, orginX, textY, paint);
            // The goal label is drawn 22dp right of the flag's x and 2dp above the line.
            canvas.drawText("" + goalsWeight,
                    flagX + DensityUtil.scaleDp(22), linePos_y - DensityUtil.scaleDp(2),
                    paint);
            // The icon is centred horizontally on peopleX, with its bottom edge on the line's top.
            canvas.drawBitmap(manBitmap, peopleX - manBitmap.getWidth() / 2,
                    linePos_y - manBitmap.getHeight(), paint);
        }
    }
}
