/*
 * Draws a round report badge: a white disc, two translucent theme-coloured discs inset inside it,
 * and a bitmap in the middle. Every shape is centred at half the view's width on both axes, so the
 * badge sits in the top square of the view whatever its height.
 */
package com.yolanda.cs10.service.diary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;

public class DisplayReportView extends View {

    private Paint paint;
    private Bitmap bitmap;
    private float radius;
    private RectF oval;
    private float strokeWidth = DensityUtil.dpToPx(3.0F);

    public DisplayReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle();
        radius = getResources().getDimension(R.dimen.diary_radius);
    }

    private void initStyle() {
        paint = new Paint();
        paint.setAntiAlias(true);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.diaryreport);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int viewWidth = getWidth();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(viewWidth / 2, viewWidth / 2, radius, paint);

        int red = Color.red(BaseApp.getThemeColor());
        int green = Color.green(BaseApp.getThemeColor());
        int blue = Color.blue(BaseApp.getThemeColor());

        // Alpha 66 of 255 lets the white disc show through as a pale theme tint; the next disc
        // uses 126, so it looks stronger.
        int color = Color.argb(66, red, green, blue);
        paint.setColor(color);
        // Each inner disc shrinks by strokeWidth, so with radius 60 px and strokeWidth 9 px the
        // discs have radii 60, 51 and 42, leaving two visible bands.
        canvas.drawCircle(viewWidth / 2, viewWidth / 2, radius - strokeWidth, paint);

        int color2 = Color.argb(126, red, green, blue);
        paint.setColor(color2);
        canvas.drawCircle(viewWidth / 2, viewWidth / 2, radius - 2 * strokeWidth, paint);

        // Resets to opaque white because the paint's alpha also applies to drawBitmap; left at
        // alpha 126 the icon would come out translucent.
        paint.setColor(Color.WHITE);
        canvas.drawBitmap(bitmap, viewWidth / 2 - bitmap.getWidth() / 2, viewWidth / 2 - bitmap.getHeight() / 2, paint);
    }

}
