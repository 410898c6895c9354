package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.yolanda.cs10.R;

/**
 * A list row that slides left to reveal its action area (R.id.holder) at the right of the content.
 * CustomSwipeListView hands the touched row its touch events through onRequireTouchEvent. The
 * OnSlideListener hears status 1 when a slide starts, then 2 when the row stays open or 0 when it
 * closes.
 */
public class SwipeItemView extends LinearLayout {

    public static final int SLIDE_STATUS_OFF = 0;
    public static final int SLIDE_STATUS_START_SCROLL = 1;
    public static final int SLIDE_STATUS_ON = 2;

    /**
     * A move counts as a slide only when it is at least twice as wide as it is high.
     */
    private static final int TAN = 2;

    private FrameLayout contentContainer;
    private ViewGroup holder;
    private Scroller scroller;
    private OnSlideListener onSlideListener;
    private boolean itemCanSlide = true;
    private boolean sliding;
    private int lastX;
    private int lastY;

    public SwipeItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        scroller = new Scroller(context);
        LayoutInflater.from(context).inflate(R.layout.swipe_item_view, this, true);
        contentContainer = (FrameLayout) findViewById(R.id.swipeContentFl);
        holder = (ViewGroup) findViewById(R.id.holder);
    }

    public void setContentView(View view) {
        contentContainer.addView(view);
    }

    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    /**
     * A row that cannot slide passes every touch on to the list.
     */
    public void setItemCanSlide(boolean itemCanSlide) {
        this.itemCanSlide = itemCanSlide;
    }

    /**
     * Closes the row at once, hiding its action area.
     */
    public void setHolderGone() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scrollTo(0, 0);
    }

    /**
     * Slides the row closed.
     */
    public void shrink() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    private int getHolderWidth() {
        return holder.getWidth();
    }

    /**
     * Handles one touch event of this row. Returns false while the row is being slid, so the list
     * neither scrolls nor clicks; true when the list should handle the event as usual.
     */
    public boolean onRequireTouchEvent(MotionEvent event) {
        if (!itemCanSlide) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        int scrollX = getScrollX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sliding = false;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                if (onSlideListener != null) {
                    onSlideListener.onSlide(this, SLIDE_STATUS_START_SCROLL);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                if (!sliding && Math.abs(deltaX) < Math.abs(deltaY) * TAN) {
                    break;
                }
                if (deltaX != 0) {
                    sliding = true;
                    int newScrollX = scrollX - deltaX;
                    if (newScrollX < 0) {
                        newScrollX = 0;
                    } else if (newScrollX > getHolderWidth()) {
                        newScrollX = getHolderWidth();
                    }
                    scrollTo(newScrollX, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past three quarters of the action area the row opens fully, otherwise it closes.
                int newScrollX = 0;
                if (scrollX - getHolderWidth() * 0.75 > 0) {
                    newScrollX = getHolderWidth();
                }
                boolean wasSliding = sliding || scrollX != 0;
                sliding = false;
                smoothScrollTo(newScrollX);
                if (onSlideListener != null) {
                    onSlideListener.onSlide(this, newScrollX == 0 ? SLIDE_STATUS_OFF : SLIDE_STATUS_ON);
                }
                lastX = x;
                lastY = y;
                // A tap on a closed row is still a click for the list.
                return !wasSliding;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return !sliding;
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        int delta = destX - scrollX;
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * Told when a row starts sliding (1) and whether it ended open (2) or closed (0).
     */
    public interface OnSlideListener {
        void onSlide(View view, int status);
    }
}
