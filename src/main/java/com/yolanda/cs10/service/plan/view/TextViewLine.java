/*
 * TextView subclass that builds an anti-aliased paint in the app theme colour at construction;
 * onDraw only delegates to TextView, so drawing is unchanged.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.yolanda.cs10.base.BaseApp;

/**
 * 带主题色画笔的TextView
 */
public class TextViewLine extends TextView {

    Paint paint;

    public TextViewLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The theme colour is read once here, so later theme changes don't reach this paint.
        paint.setColor(BaseApp.getThemeColor());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
