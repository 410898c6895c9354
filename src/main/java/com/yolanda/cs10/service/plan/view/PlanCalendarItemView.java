/*
 * Draws one calendar cell of a fixed 50 × 44 dp. initData treats the day's year field as the
 * resource id for a background drawable and its month field as the resource id for a mood icon,
 * with 0 meaning none. onDraw shows nothing until a background is present.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.yolanda.cs10.service.plan.PlanCalendarDay;
import com.yolanda.cs10.util.DensityUtil;

public class PlanCalendarItemView extends View {
    private PlanCalendarDay data;
    private Paint paint = new Paint();
    private Bitmap bg, mood;

    public PlanCalendarItemView(Context context) {
        super(context);
        paint.setAntiAlias(true);
    }

    public void initData(PlanCalendarDay data) {
        this.data = data;

        // The mood icon is decoded only when a background exists, because onDraw only draws it in
        // that case.
        if (data.year != 0) {
            bg = BitmapFactory.decodeResource(getResources(), data.year);

            if (data.month != 0) {
                mood = BitmapFactory.decodeResource(getResources(), data.month);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without a background, the day number is not drawn either.
        if (bg != null) {
            canvas.drawBitmap(bg, 0, 0, paint);

            if (mood != null) {
                // The mood icon sits in the bottom-right corner, 5 dp in from both edges.
                canvas.drawBitmap(mood, getWidth() - DensityUtil.dp(5) - mood.getWidth(), getHeight() - mood.getHeight() - DensityUtil.dp(5), paint);
            }

            paint.setTextSize(DensityUtil.sp(17));
            paint.setColor(Color.parseColor("#FF5073"));
            canvas.drawText("" + data.day, DensityUtil.dp(10), DensityUtil.dp(20), paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored.
        super.setMeasuredDimension(DensityUtil.dp(50), DensityUtil.dp(44));
    }

}
