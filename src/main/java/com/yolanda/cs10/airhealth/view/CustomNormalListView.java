/*
 * ListView that always measures its height as if unbounded, so it takes the full height of all its
 * rows rather than scrolling inside a parent scroll container.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义高度的listview,方便在ScrollView中使用
 */
public class CustomNormalListView extends ListView {
    public CustomNormalListView(Context context) {
        super(context);
    }

    public CustomNormalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNormalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomNormalListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits the MeasureSpec size bits, and
        // AT_MOST with that size makes ListView add up the heights of all its children.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST));
    }
}
