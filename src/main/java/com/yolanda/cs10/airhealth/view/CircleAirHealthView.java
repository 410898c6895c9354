/*
 * Draws an icon bitmap with a text caption under it, the pair centered vertically as one block.
 * Both are read once at construction from the CircleAirHealthView styleable attributes: index 0 is
 * the text and index 1 the drawable. The caption uses a 15sp white centered paint.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.Styleable;
import com.yolanda.cs10.util.DensityUtil;

public class CircleAirHealthView extends View {

    private Paint paint;

    private Bitmap bitmap;

    private String text;

    private Drawable drawable;

    private final int space = DensityUtil.dpToPx(5);

    public CircleAirHealthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();

        TypedArray array = context.obtainStyledAttributes(attrs, Styleable.CircleAirHealthView);
        text = array.getString(0);
        drawable = array.getDrawable(1);
        // onDraw needs the bitmap, so the drawable attribute has to resolve to a BitmapDrawable.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        array.recycle();

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtil.spToPx(15));
        paint.setColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The block height is the bitmap height plus the 5dp gap plus the text size. For example,
        // 60 px + 15 px + 45 px = 120 px, which gives a top of 40 in a 200 px-tall view.
        float contentHeight = bitmap.getHeight() + space + paint.getTextSize();
        float left = (getWidth() - bitmap.getWidth()) / 2;
        float top = (getHeight() - contentHeight) / 2;
        float textLeft = (getWidth() - paint.getTextScaleX()) / 2;
        float textTop = top + bitmap.getHeight() + space;
        canvas.drawBitmap(bitmap, left, top, paint);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // The ascent is negative, so subtracting it moves the baseline down until the tops of the
        // glyphs sit at textTop.
        canvas.drawText(text, textLeft, textTop - fontMetrics.ascent, paint);
    }
}
