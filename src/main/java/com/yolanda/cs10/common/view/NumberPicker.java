package com.yolanda.cs10.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.yolanda.cs10.base.BaseApp;

/**
 * 数字选择器: the platform wheel picker with what the app's pickers add: a label drawn after the
 * selected value (e.g. "年"), a background drawable, numbers shown with a leading zero below 10
 * (see setAddZero), and month/year change listeners for the date picker. Values are picked on the
 * wheel only; the keyboard never opens.
 */
public class NumberPicker extends android.widget.NumberPicker {

    /**
     * 数字小于10时是否补0, for every picker. On by default.
     */
    private static boolean addZero = true;

    private String label;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChangeMonthListener changeMonthListener;
    private ChangeYearListener changeYearListener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWillNotDraw(false);
        setFormatter(new ZeroPadFormatter());
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics()));
        labelPaint.setTextAlign(Paint.Align.LEFT);
        setOnValueChangedListener(new ValueChangeDispatcher(this));
    }

    public static void setAddZero(boolean add) {
        addZero = add;
    }

    static boolean isAddZero() {
        return addZero;
    }

    /**
     * 设置当前值
     */
    public void setCurValue(int value) {
        setValue(value);
    }

    /**
     * 设置选中值后面的单位文字
     */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setBackgroundID(int resId) {
        setBackgroundResource(resId);
    }

    public void setChangeValuesListener(ChangeMonthListener listener) {
        this.changeMonthListener = listener;
    }

    public void setChangeYearListener(ChangeYearListener listener) {
        this.changeYearListener = listener;
    }

    void notifyValueChanged(int newValue) {
        if (changeMonthListener != null) {
            changeMonthListener.onChangeMonth(newValue);
        }
        if (changeYearListener != null) {
            changeYearListener.onChangeYear(newValue);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (label != null) {
            labelPaint.setColor(BaseApp.getThemeColor());
            float x = getWidth() * 3 / 4f;
            float y = getHeight() / 2f - (labelPaint.ascent() + labelPaint.descent()) / 2f;
            canvas.drawText(label, x, y, labelPaint);
        }
    }

    /**
     * 月份改变监听
     */
    public interface ChangeMonthListener {
        void onChangeMonth(int month);
    }

    /**
     * 年份改变监听
     */
    public interface ChangeYearListener {
        void onChangeYear(int year);
    }
}
