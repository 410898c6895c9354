/*
 * ScrollView with fading edges turned off that intercepts a touch only when both the normal
 * ScrollView logic and its gesture detector agree.
 */
package com.yolanda.cs10.service.plan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滚动视图
 */
public class WheelScrollView extends ScrollView {
    /**
     * 嵌套在视图里面的手势监听
     * 
     */
    private GestureDetector mGestureDetector;

    public WheelScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mGestureDetector = new GestureDetector(context, new WheelScrollGestureListener(this));

        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits, so the detector sees an event only when ScrollView would already
        // intercept it.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }
}
