/*
 * A ListView meant to sit inside a scrolling parent: it measures tall enough to show every row and
 * drops move events so it never scrolls itself.
 */
package com.yolanda.cs10.airhealth.view.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * @description 话题
 * @name TopicListView
 */

public class TopicListView extends ListView {

	public TopicListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 吞掉移动事件，不滚动
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only moves are dropped; down and up still reach the list, so item clicks keep working.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	// 展开全部高度
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets ListView measure all rows; the shift keeps the value
		// within the 30 bits a MeasureSpec size can hold.
		super.onMeasure(widthMeasureSpec,
				View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
	}

}
