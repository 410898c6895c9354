/*
 * An EditText whose default background is removed and replaced by a single underline drawn over
 * the text in onDraw, in the theme color while focused and light gray otherwise.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.yolanda.cs10.base.BaseApp;

/**
 * 只有底部一条线的输入框：获得焦点时线为主题色，否则为灰色
 */
public class BottomLineEditText extends EditText {

    private Paint linePaint;

    public BottomLineEditText(Context context) {
        super(context);
        initView();
    }

    public BottomLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundDrawable(null);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke is 1 dp, taken from the screen density in px.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        linePaint.setColor(isFocused() ? BaseApp.getThemeColor() : Color.LTGRAY);
        // Adding the scroll offsets keeps the line at the visible bottom edge while the text
        // scrolls, and lifting it one stroke width keeps the whole stroke inside the view.
        float y = getHeight() - linePaint.getStrokeWidth() + getScrollY();
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
