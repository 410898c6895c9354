/*
 * Reports soft keyboard show and hide by comparing, on each measure pass, the height measured last
 * time with the height the parent now offers.
 */
package com.yolanda.cs10.service.diary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根据测量高度的变化判断软键盘的显示与隐藏
 */
public class InputLinearLayout extends LinearLayout {
    private KeyboardListener keyboardListener;

    public InputLinearLayout(Context context) {
        super(context);
    }

    public InputLinearLayout(Context context, AttributeSet attrs){
        super(context,attrs);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(null != keyboardListener){
            // A smaller proposed height, e.g. 1200 after 1800, counts as shown; equal or larger
            // counts as hidden, so hide() also fires on ordinary passes.
            int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
            final int actualHeight = getMeasuredHeight();
            if(actualHeight > proposedheight){
                keyboardListener.show();
            }else{
                keyboardListener.hide();
            }
        }
        // Called after the comparison because it overwrites getMeasuredHeight() with the new size.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public void setKeyboardListener(KeyboardListener listener){
        keyboardListener = listener;
    }

    /**
     * 软键盘显示与隐藏的回调
     */
    public interface KeyboardListener {
        public void show();
        public void hide();
    }

}
