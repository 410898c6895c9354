/*
 * A ListView for use inside a ScrollView: while a finger is down on the list, the ScrollView held
 * in parentScrollView is asked not to intercept touches, so the list scrolls itself, and the lock
 * is lifted on release or cancel.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 放在ScrollView里的ListView：手指按在列表上时不让外层ScrollView拦截事件，列表自己滚动
 */
public class InScrollListView extends ListView {

    /** 外层的ScrollView，使用前由页面设置 */
    public ScrollView parentScrollView;

    public InScrollListView(Context context) {
        super(context);
    }

    public InScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Set on down, before the parent can take over the gesture.
                setParentScrollAble(false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setParentScrollAble(true);
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Once the list itself handles the gesture its onInterceptTouchEvent is no longer
            // called, so up and cancel are caught here too.
            setParentScrollAble(true);
        }
        return super.onTouchEvent(ev);
    }

    private void setParentScrollAble(boolean enable) {
        if (parentScrollView != null) {
            // Does nothing until parentScrollView is set.
            parentScrollView.requestDisallowInterceptTouchEvent(!enable);
        }
    }
}
