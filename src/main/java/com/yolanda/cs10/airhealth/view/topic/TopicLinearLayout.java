/*
 * A LinearLayout that takes every touch event away from its children, so the layout itself gets
 * the gestures and its children get none.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截所有触摸事件
 */
public class TopicLinearLayout extends LinearLayout {
    public TopicLinearLayout(Context context) {
        super(context);
    }

    public TopicLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop, hence the target
     * annotation.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TopicLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true from the down event onward sends the whole gesture to this layout's own
        // onTouchEvent.
        return true;
    }
}
