package com.yolanda.cs10.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与dp/sp到像素的换算, and the circle helpers the custom views draw with.
 * The metrics come from the system until init(context) is called with the application.
 */
public class DensityUtil {

    /** 屏幕宽度(px) */
    public static int screenWidth;
    /** 屏幕高度(px) */
    public static int screenHeight;
    /** 屏幕密度, e.g. 3.0 on a 480dpi screen */
    public static float density;
    /** 字体缩放后的密度 */
    public static float scaledDensity;

    static {
        setMetrics(Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 用应用的显示参数初始化
     */
    public static void init(Context context) {
        setMetrics(context.getResources().getDisplayMetrics());
    }

    private static void setMetrics(DisplayMetrics metrics) {
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        density = metrics.density;
        scaledDensity = metrics.scaledDensity;
    }

    /**
     * dp转像素
     */
    public static int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    public static int scaleDp(float dp) {
        return dpToPx(dp);
    }

    /**
     * sp转像素
     */
    public static int spToPx(float sp) {
        return (int) (sp * scaledDensity + 0.5f);
    }

    public static int sp(float sp) {
        return spToPx(sp);
    }

    public static int sp2px(float sp) {
        return spToPx(sp);
    }

    public static int scaleSp(float sp) {
        return spToPx(sp);
    }

    /**
     * 点(x, y)是否在以(centerX, centerY)为圆心、radius为半径的圆内
     */
    public static boolean isPointInCircle(float centerX, float centerY, float x, float y, float radius) {
        float dx = x - centerX;
        float dy = y - centerY;
        return dx * dx + dy * dy <= radius * radius;
    }

    /**
     * 以(centerX, centerY)为圆心画一段圆弧, in the given colour, from startAngle over sweepAngle degrees
     * (0 is three o'clock, clockwise). The paint's style and stroke width are the caller's.
     */
    public static void drawArc(Canvas canvas, Paint paint, float centerX, float centerY, int color, float radius,
                               float startAngle, float sweepAngle) {
        paint.setColor(color);
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
    }

    /**
     * 画圆环的一段: the arc of drawArc.
     */
    public static void drawRing(Canvas canvas, Paint paint, float centerX, float centerY, int color, float radius,
                                float startAngle, float sweepAngle) {
        drawArc(canvas, paint, centerX, centerY, color, radius, startAngle, sweepAngle);
    }
}
