/*
 * Draws one calendar day cell by hand: a white rounded card and, for in-month days, the day
 * number, a theme-colored border when selected, and a theme-colored circle with the diary count
 * when the day has diaries. The size is fixed at construction from the given width, and onMeasure
 * reports that size whatever the parent asks.
 */
package com.yolanda.cs10.service.diary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.view.View;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;

public class DiaryCalendarItemView extends View {

    Paint paint;

    float dp;
    //宽度
    float width;
    //高度
    float height;

    DiaryCalendarData data;

    float padding;

    float circleCenterX;
    float circleCenterY;
    float circleRadius;

    /**
     * 根据宽度来确定高度。
     *
     * @param data 此天的数据
     */
    public DiaryCalendarItemView(Context context, DiaryCalendarData data, int width) {
        super(context);
        this.data = data;

        paint = new Paint();
        paint.setAntiAlias(true);

        this.width = width;
        // The height is the width divided by 1.2, so a cell 120 px wide is 100 px tall.
        this.height = width / 1.2F;

        this.padding = DensityUtil.dpToPx(2);
        //圆心
        this.circleCenterX = width - DensityUtil.dpToPx(15);
        // The count badge's center sits 15 dp in from the right and bottom edges of that fixed
        // size.
        this.circleCenterY = height - DensityUtil.dpToPx(15);

        this.circleRadius = DensityUtil.dpToPx(9);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.WHITE);
        RectF rectF = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);

        canvas.drawRoundRect(rectF, DensityUtil.dpToPx(5), DensityUtil.dpToPx(5), paint);

        // Days outside the month show only the blank white card.
        if (data.inMonth) {
            //数字
            paint.setColor(Color.BLACK);
            paint.setTextSize(DensityUtil.spToPx(18));
            paint.setTextAlign(Align.LEFT);
            canvas.drawText(data.dayText, DensityUtil.dpToPx(5) + padding, DensityUtil.dpToPx(15) + padding, paint);

            //被选中的画边框
            paint.setColor(BaseApp.getThemeColor());
            // The paint keeps the theme color after this block, so the count circle below is also
            // theme-colored; the style goes back to FILL so that circle is drawn solid.
            if (data.selected) {
                paint.setStyle(Style.STROKE);
                paint.setStrokeWidth(DensityUtil.dpToPx(2));
                //矩形
                canvas.drawRoundRect(rectF, DensityUtil.dpToPx(5), DensityUtil.dpToPx(5), paint);
                //重设为填充
                paint.setStyle(Style.FILL);
            }

            //右下角绘制数量
            if (data.datas != null) {
                //绘制圆圈
                canvas.drawCircle(circleCenterX, circleCenterY, circleRadius, paint);
                //数量
                paint.setTextSize(DensityUtil.spToPx(13));
                paint.setTextAlign(Align.CENTER);
                paint.setColor(Color.WHITE);
                // The baseline is lowered by a third of the text size so the centered number sits
                // near the middle of the circle.
                canvas.drawText("" + data.datas.size(), circleCenterX, circleCenterY + paint.getTextSize() / 3, paint);
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.setMeasuredDimension((int) width, (int) height);
    }

}
