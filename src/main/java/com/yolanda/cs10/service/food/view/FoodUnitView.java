/*
 * A vertical picker wheel that draws its adapter's items as centred text rows and lets the user
 * drag or fling to one of them. Touches go to a GestureDetector. doScroll moves scrollingOffset in
 * pixels and, for each whole row crossed, changes currentItem through setCurrentItem, which tells
 * the change listeners. On release, justify animates the leftover offset with the Scroller and a
 * message to the scroll handler, and finishScrolling zeroes the offset. Row height is cached by
 * onMeasure from the text size that applyState sets.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.food.view.interfce.OnWheelChangedListener;
import com.yolanda.cs10.service.food.view.interfce.OnWheelScrollListener;
import com.yolanda.cs10.service.food.view.interfce.WheelAdapter;
import com.yolanda.cs10.service.food.view.interfce.onWheelClickListener;

import java.util.LinkedList;
import java.util.List;

/**
 * 单位滚轮：上下拖动或甩动选择一项，松手后吸附到最近的一项。
 * 手势由FoodUnitGestureListener处理，惯性滚动由FoodUnitScrollHandler逐帧推进。
 */
public class FoodUnitView extends LinearLayout {

    /** 滚动动画的消息：结束后吸附 */
    static final int MESSAGE_SCROLL = 0;
    /** 吸附动画的消息：结束后完成滚动 */
    static final int MESSAGE_JUSTIFY = 1;

    /** 吸附动画时长 */
    private static final int SCROLLING_DURATION = 400;
    /** 小于此偏移不再吸附 */
    private static final int MIN_DELTA_FOR_SCROLLING = 1;

    /** 默认可见行数 */
    private static final int DEF_VISIBLE_ITEMS = 5;

    WheelAdapter adapter;
    int currentItem = 0;
    int visibleItems = DEF_VISIBLE_ITEMS;
    int itemHeight = 0;

    boolean isCyclic = false;
    /** 是否在选中行上下画出分隔线 */
    public boolean isCenter = false;
    /** 显示样式：0 默认，1 两个单位（字略小），2 运动类别（字略大） */
    int state = 0;

    /**
     * Set between startScrolling and finishScrolling; while set, a non-cyclic doScroll keeps the
     * pixels dragged past an end in the offset.
     */
    boolean isScrollingPerformed;
    /**
     * Pixel shift of all drawn rows from their rest place, positive downwards; doScroll moves
     * whole rows into currentItem and finishScrolling zeroes it.
     */
    int scrollingOffset;
    int lastScrollY;

    Scroller scroller;
    GestureDetector gestureDetector;
    FoodUnitScrollHandler animationHandler;

    /** 点击时把其tag交给wClick的视图 */
    FoodUnitView wview;
    onWheelClickListener wClick;

    List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
    List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    private Paint itemPaint;
    private Paint linePaint;

    public FoodUnitView(Context context) {
        super(context);
        initData(context);
    }

    public FoodUnitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    private void initData(Context context) {
        // A LinearLayout skips onDraw by default when it has no background; without this the wheel
        // would draw nothing.
        setWillNotDraw(false);
        wview = this;
        gestureDetector = new GestureDetector(context, new FoodUnitGestureListener(this));
        // With long press on, holding still before a drag would stop the detector from reporting
        // the scroll.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        animationHandler = new FoodUnitScrollHandler(this);

        itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        applyState();
    }

    private void applyState() {
        // 16sp for state 1, 20sp for state 2, 18sp otherwise; at a scaledDensity of 3, 18sp gives
        // 54px.
        float sp = state == 1 ? 16 : state == 2 ? 20 : 18;
        itemPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        requestLayout();
        invalidate();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // An index past the new adapter's end falls back to 0 without telling the change
        // listeners.
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = 0;
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setState(int state) {
        this.state = state;
        applyState();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void setCurrentItem(int index) {
        // Without items the index is stored unchecked and nobody is told.
        if (adapter == null || adapter.getItemsCount() == 0) {
            currentItem = index;
            return;
        }
        int count = adapter.getItemsCount();
        // Cyclic wheels wrap, e.g. with 5 items -7 becomes -2 then 3, and 12 becomes 2; other
        // wheels ignore an out-of-range index.
        if (index < 0 || index >= count) {
            if (isCyclic) {
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else {
                return;
            }
        }
        // Listeners run only on a real change, after currentItem already holds the new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onLayChanged(this, old, currentItem, this);
            }
            invalidate();
        }
    }

    int getItemHeight() {
        // Before the first measure: the view height over the rows (at least 1), or twice the text
        // size before layout.
        if (itemHeight != 0) {
            return itemHeight;
        }
        int rows = Math.max(visibleItems, 1);
        if (getHeight() > 0) {
            return getHeight() / rows;
        }
        return (int) (itemPaint.getTextSize() * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int rowHeight = (int) (itemPaint.getTextSize() * 2);
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            // Unbounded width fits the longest item plus two text sizes: 54px text and a longest
            // length of 3 (at least 2, or 4 without an adapter) give 5 × 54 = 270px, capped under
            // AT_MOST.
            int len = adapter == null ? 4 : Math.max(adapter.getMaximumLength(), 2);
            width = (int) (itemPaint.getTextSize() * (len + 2));
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Rows are twice the text size, so 5 rows of 108px give 540px.
            height = rowHeight * Math.max(visibleItems, 1);
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        // An exact 500px height over 5 rows gives 100px rows.
        itemHeight = height / Math.max(visibleItems, 1);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int h = getItemHeight();
        int count = adapter.getItemsCount();
        int centerY = getHeight() / 2;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = itemPaint.getFontMetrics();
        // Moves the baseline so the text's vertical middle lies on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One extra row on each side is drawn for rows sliding in: 5 visible rows give i from -3
        // to 3.
        int half = visibleItems / 2 + 1;
        // 两行的滚轮没有中间一行：当前项画在上行，选中的是下行。FoodPicker把两个单位倒序列出，
        // 下行正是其下标（currentItem）所算的单位
        int selected = visibleItems == 2 ? 1 : 0;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // With two rows, selected is 1, and the half-row shift puts row 0 at centerY - h/2 and
            // row 1 at centerY + h/2.
            float y = centerY + i * h - selected * h / 2 + scrollingOffset;
            itemPaint.setColor(i == selected ? BaseApp.getThemeColor() : Color.GRAY);
            canvas.drawText(text, centerX, y + baseline, itemPaint);
        }
        if (isCenter) {
            linePaint.setColor(BaseApp.getThemeColor());
            canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
            canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        // An up that the detector does not handle snaps to the nearest row; always returning true
        // keeps the whole gesture coming here.
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /**
     * 按像素滚动，越过整行时更换当前项
     */
    void doScroll(int delta) {
        scrollingOffset += delta;
        int h = getItemHeight();
        // Whole rows crossed, truncated toward zero; positive means earlier items. With h 100,
        // currentItem 4 and offset 250: count 2, pos 2, and 50 is left in the offset.
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int itemsCount = adapter.getItemsCount();
        if (isCyclic && itemsCount > 0) {
            while (pos < 0) {
                pos += itemsCount;
            }
            pos %= itemsCount;
        } else if (isScrollingPerformed) {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemsCount) {
                count = currentItem - itemsCount + 1;
                pos = itemsCount - 1;
            }
        } else {
            // Outside a scroll only pos is clamped; count still removes every crossed row from the
            // offset.
            pos = Math.max(pos, 0);
            pos = Math.min(pos, itemsCount - 1);
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        }
        scrollingOffset = offset - count * h;
        if (scrollingOffset > getHeight()) {
            // Keeps a downward offset under twice the height: with height 500, 1200 becomes 700,
            // while 800 stays 800.
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
        invalidate();
    }

    void setNextMessage(int message) {
        // At most one animation message is queued: pending ones are removed first.
        clearMessages();
        animationHandler.sendEmptyMessage(message);
    }

    void clearMessages() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    /**
     * 吸附到最近的一项
     */
    void justify() {
        if (adapter == null) {
            return;
        }
        // The scroller below restarts at 0, so lastScrollY does too.
        lastScrollY = 0;
        int offset = scrollingOffset;
        int h = getItemHeight();
        boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
        // Past half a row, aim at the neighbouring row when there is one or the wheel is cyclic:
        // with h 100, 60 becomes 60 - 101 = -41 and -70 becomes 31, while 30 stays and returns to
        // this row.
        if ((isCyclic || needToIncrease) && Math.abs((float) offset) > (float) h / 2) {
            if (offset < 0) {
                offset += h + MIN_DELTA_FOR_SCROLLING;
            } else {
                offset -= h + MIN_DELTA_FOR_SCROLLING;
            }
        }
        if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
            scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
            setNextMessage(MESSAGE_JUSTIFY);
        } else {
            finishScrolling();
        }
    }

    void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    void finishScrolling() {
        if (isScrollingPerformed) {
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
            isScrollingPerformed = false;
        }
        // Zeroed and redrawn even when no scroll was running.
        scrollingOffset = 0;
        invalidate();
    }
}
