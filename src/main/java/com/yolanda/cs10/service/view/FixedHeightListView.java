/*
 * A ListView that measures itself tall enough to hold every row, so that it can sit inside a
 * scrolling parent and show all its items at once.
 */
package com.yolanda.cs10.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class FixedHeightListView extends ListView {
    public FixedHeightListView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //MeasureSpec.AT_MOST指定子控件的大小，不能超过给定的大小；给定极大的高度，使列表展开全部条目
        int measureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
