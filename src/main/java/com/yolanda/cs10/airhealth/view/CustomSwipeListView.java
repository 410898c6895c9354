/*
 * ListView that shares touch handling with the SwipeItemView row under the finger. On ACTION_DOWN
 * it stores that row in a static field, and the row's onRequireTouchEvent then decides whether the
 * list handles the event too. Its height is measured as unbounded until setNeedAtMost switches it
 * to the parent's spec.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 自定义滑动listview
 */

public class CustomSwipeListView extends ListView {

    public static SwipeItemView mFocusedItemView;

    private GestureDetector gestureDetector;

    private boolean needAtMost = false;

    public CustomSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!needAtMost) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST));
        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int mPosition;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Children are indexed from the first visible position, so position 12 with 10 as
                // the first visible position is child 2. Every row must be a SwipeItemView for the
                // cast to succeed.
                int position = pointToPosition((int) event.getX(), (int) event.getY());
                if (position != ListView.INVALID_POSITION) {
                    mFocusedItemView = (SwipeItemView) getChildAt(position - getFirstVisiblePosition());
                }
                break;
            default:
                break;
        }
        if (mFocusedItemView != null) {
            // When the row keeps the event, the list clears its pressed state and returns false
            // without doing its own handling.
            if (!mFocusedItemView.onRequireTouchEvent(event)) {
                setPressed(false);
            } else {
                return super.onTouchEvent(event);
            }
        } else {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public void setNeedAtMost(){
        this.needAtMost=true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the static reference on detach releases the last focused row view.
        mFocusedItemView = null;
    }
}
