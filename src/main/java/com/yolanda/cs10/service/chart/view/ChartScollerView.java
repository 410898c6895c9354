/*
 * Turns raw touch events on this FrameLayout into chart gestures for its first child, a
 * ChartContainerView. A press decides once per gesture whether the drag is horizontal (press
 * inside the chart frame) or vertical. Move events then either shift the child's Y within bounds
 * or pass a horizontal offset to the child's move. Release is classified as a tap, a fling that
 * pages with goPrev/goNext, or a drag that snaps back with reset. The press position, child Y and
 * time saved by onDown are read by every later step, so a gesture must start with ACTION_DOWN.
 */
package com.yolanda.cs10.service.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.util.DensityUtil;

/**
 * 图表滑动视图，监控触屏动作，完成移动等动作
 */
public class ChartScollerView extends FrameLayout implements View.OnTouchListener {

	/**
	 * 水平移动
	 */
	public static final int DIRECTION_HORIZONTAL = 0;
	/**
	 * 垂直移动
	 */
	public static final int DIRECTION_VERTICAL = 1;
	private static final String TAG = "chart";

	/**
	 * Looked up on the first press, so the chart container must already be child 0 by then.
	 */
	private ChartContainerView child;

	private long downTime;
	private float downX, downY;
	private float lastX, lastY;

	private int direction;

	private float downPosY;

	public ChartScollerView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setClickable(true);
		setLongClickable(true);
		setOnTouchListener(this);
	}

	public boolean onDown(MotionEvent e) {
		if (child == null) {
			child = (ChartContainerView) getChildAt(0);
		}
		downX = e.getX();
		downY = e.getY();
		lastX = downX;
		lastY = downY;
		// Child Y at press time; subtracting it from touch Y gives coordinates inside the child,
		// and vertical drags are measured from it.
		downPosY = child.getY();
		downTime = System.currentTimeMillis();
		//判断点击的位置在图表的框框里，如果不是，则为垂直移动

		if (child.chartContains(downX, downY - downPosY)) {
			direction = DIRECTION_HORIZONTAL;
		} else {
			direction = DIRECTION_VERTICAL;
		}
		return false;
	}

	public boolean onFling(float velocityX, float velocityY) {
		boolean result = false;
		float absV = Math.abs(velocityX);
		float absV2 = Math.abs(velocityY);
		if (absV > absV2) {
			if (absV > DensityUtil.dp(10)) {
				result = true;
			} else {
				// The value passed in from onTouch is the total move since the press; below 10dp
				// it still pages when it exceeds 0.3 dp per ms, e.g. 6dp in 15 ms gives 0.4.
				if ((absV / DensityUtil.dp(1)) / (System.currentTimeMillis() - downTime) > 0.3) {
					result = true;
				}
			}
			if (result) {
				// A positive move means the finger went right, which reveals the previous page.
				if (velocityX > 0) {
					child.goPrev();
				} else {
					child.goNext();
				}
			}
		}

		return result;
	}

	public boolean onScroll(MotionEvent e) {

		float x = e.getX();
		float y = e.getY();
		float offsetY = Math.abs(y - lastY);
		float offsetX = Math.abs(x - lastX);

		// A step more than three times taller than it is wide also scrolls vertically, even in a
		// horizontal gesture.
		if (direction == DIRECTION_VERTICAL || offsetY > offsetX * 3) {
			if (CurrentUser.isNotTrial()) {
				float newY;
				// The result is clamped to [parent height - child height, 0]; e.g. parent 800 and
				// child 1200 allow Y from -400 to 0.
				newY = y - downY + downPosY;
				if (newY > 0) {
					newY = 0;
				} else if (newY < getHeight() - child.getHeight()) {
					newY = getHeight() - child.getHeight();
				}
				if (newY != child.getY()) {
					child.setY(newY);
				}
			}
		}
		if (direction == DIRECTION_HORIZONTAL) {
			// The offset is measured from the press, not the last event, because Point.translate
			// applies it to each point's stored base x.
			float moveX = x - downX;
			child.move(moveX);
			child.invalidate();
		}
		lastX = x;
		lastY = y;
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			onDown(event);
			break;

		case MotionEvent.ACTION_MOVE:

			onScroll(event);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap needs under 100 ms and under 4dp of travel on each axis.
			long t = System.currentTimeMillis() - downTime;
			float moveX = event.getX() - downX;
			float moveY = event.getY() - downY;
			float mX, mY;
			mX = Math.abs(moveX);
			mY = Math.abs(moveY);

			// 满足单击条件
			if (t < 100 && mX < DensityUtil.dp(4) && mY < DensityUtil.dp(4)) {
				child.onSingleTapUp(downX, downY - downPosY);
				child.reset();
			} else {
				if (direction == DIRECTION_HORIZONTAL) {
					// Only horizontal gestures can page; if the release is not a fling, the charts
					// snap back.
					if (!onFling(moveX, moveY)) {
						child.reset();
					}
				}
			}
			child.invalidate();
			break;

		default:
			break;

		}
		// Consuming every event keeps the rest of the gesture coming to this listener.
		return true;
	}
}
