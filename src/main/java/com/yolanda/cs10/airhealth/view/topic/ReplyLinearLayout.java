/*
 * A LinearLayout that measures every child with its own measure specs before running the normal
 * LinearLayout measurement.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ReplyLinearLayout extends LinearLayout {

    public ReplyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 先测量子view，再测量自身
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children get the parent's specs unchanged here; LinearLayout then measures them again
        // under its own rules.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
