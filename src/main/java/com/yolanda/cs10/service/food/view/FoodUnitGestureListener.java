/*
 * Turns touch gestures into scrolling of the owning FoodUnitView. A press reports the pressed
 * view's tag to the click listener and stops any running scroll. A drag moves the content directly
 * by the drag distance. A fling starts the view's shared scroller and posts message 0, so
 * FoodUnitScrollHandler animates it step by step. All scroll state lives on the view: the
 * scroller, lastScrollY, scrollingOffset and currentItem.
 */
package com.yolanda.cs10.service.food.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class FoodUnitGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FoodUnitView unitView;

    FoodUnitGestureListener(FoodUnitView foodUnitView) {
        unitView = foodUnitView;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // The click callback fires on every press while wview has a tag and a listener is set,
        // whether or not a scroll is running.
        if (unitView.wview.getTag() != null && unitView.wClick != null)
            unitView.wClick.onClick(unitView.wview.getTag());
        // Only a press during a scroll is consumed: the scroller is stopped and pending handler
        // messages are cleared, so no further animation steps arrive.
        if (unitView.isScrollingPerformed) {
            unitView.scroller.forceFinished(true);
            unitView.clearMessages();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        // The start is the absolute scroll position, so the handler's later deltas against
        // getCurrY() line up. Example: item height 40, currentItem 3 and offset 5 give 125.
        unitView.lastScrollY = unitView.getItemHeight() * unitView.currentItem + unitView.scrollingOffset;
        int maxY;
        int minY;
        // A cyclic wheel gets an effectively unbounded range; otherwise it is 0 to count times
        // height, for example 10 items of 40 px give 0 to 400.
        if (unitView.isCyclic)
            maxY = 0x7fffffff;
        else
            maxY = unitView.adapter.getItemsCount() * unitView.getItemHeight();
        if (unitView.isCyclic)
            minY = -maxY;
        else
            minY = 0;
        // The velocity is negated to match the scroll direction and halved to slow the fling.
        unitView.scroller.fling(0, unitView.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        // What 0 tells the handler to justify the wheel when the fling ends.
        unitView.setNextMessage(0);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        unitView.startScrolling();
        // distanceY is the previous minus the current position, so it is negated to follow the
        // finger.
        unitView.doScroll((int) (-distanceY));
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return super.onSingleTapUp(event);
    }
}
