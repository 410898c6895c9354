/*
 * Gesture callbacks for WheelScrollView: onDown claims every down event and onScroll reports
 * scrolls as unhandled, and these results feed the scroll view's intercept decision.
 */
package com.yolanda.cs10.service.plan.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滚动手势监听
 */
class WheelScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelScrollView scrollView;

    WheelScrollGestureListener(WheelScrollView wheelScrollView) {
        this.scrollView = wheelScrollView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
}
