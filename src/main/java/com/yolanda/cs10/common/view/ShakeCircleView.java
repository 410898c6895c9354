/*
 * Draws a theme-coloured disc with a second, partly transparent disc of the same colour on top,
 * sized from two XML dimension attributes read once in the constructor. The centre and radius are
 * fixed at construction, but onDraw reads the theme colour on every draw, so a changed theme shows
 * on the next redraw.
 */
package com.yolanda.cs10.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.yolanda.cs10.Styleable;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.base.BaseApp;

/**
 * 脉动圆效果
 */
public class ShakeCircleView extends View {

    private int mWidth;

    private int mHeight;

    private int mCenterX;

    private int mCenterY;

    private int mRadius;


    private Paint mPaint;

    public ShakeCircleView(Context context) {
        this(context, null);
    }

    public ShakeCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeCircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, Styleable.ShakeCircleView,
            defStyle, 0);
        // Attribute indexes 0 and 1 of the styleable array give width and height, each defaulting
        // to 55 when unset; for width 55 the integer halving below gives radius 27 and centre x
        // 27.
        mWidth = (int) a.getDimension(0, 55);
        mHeight = (int) a.getDimension(1, 55);
        a.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(BaseApp.getThemeColor());
        mPaint.setStyle(Style.FILL);
        
        mRadius = mWidth / 2;
        mCenterX = mWidth / 2;
        mCenterY = mHeight / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(BaseApp.getThemeColor());
        canvas.drawCircle(mCenterX, mCenterY, mRadius, mPaint);



        int color = BaseApp.getThemeColor();
        int fiftyTransparentC = Color.argb(100, Color.red(color), Color.green(color),
            Color.blue(color));
        mPaint.setColor(fiftyTransparentC);
        // The second disc uses alpha 100 of 255 and a radius 4 dp smaller than the first, and the
        // opaque colour is set again at the top of each onDraw so this alpha never carries into
        // the next draw.
        canvas.drawCircle(mCenterX, mCenterY, mRadius - DensityUtil.dpToPx(4f), mPaint);
    }


}
