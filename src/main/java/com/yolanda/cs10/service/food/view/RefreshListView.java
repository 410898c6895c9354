/*
 * A ListView that stretches a footer when the user drags upward past the last row and, on release
 * with enough stretch, asks a listener for the next page. onTouchEvent tracks raw Y between events
 * and feeds a damped delta into updateFooterHeight. On release it may call startLoadMore, then
 * resetFooterHeight starts a Scroller, and computeScroll replays that Scroller into the footer's
 * bottom margin until it is zero. The view is its own scroll listener so it can record the item
 * count, and it forwards every scroll event to the caller's listener. The footer is attached in
 * setAdapter, and callers end a load with stopLoadMore.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 支持上拉加载下一页的ListView
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener{
	
	/** 是否正在刷新 */
	private boolean mPullRefreshing;
	
	/** 是否正在加载下一页 */
	private boolean mPullLoading;
	
	/**
	 * Animates the footer's bottom margin back to zero after release; polled each frame by
	 * computeScroll.
	 */
	private Scroller mScroller;	
	/**
	 * Holds the caller's listener, because setOnScrollListener is overridden to keep this view
	 * registered with the superclass.
	 */
	private AbsListView.OnScrollListener mScrollListener;
	private OnRefreshListener mListViewListener;

	/** 是否启用加载下一页的功能 */
	private boolean mEnablePullLoad;

	/** 是否允许加载Footer */
	private boolean mIsFooterReady;
	
	/**
	 * Raw screen Y of the previous touch event, or -1 while no gesture is tracked, so that the
	 * next event seeds it.
	 */
	private float mLastY = -1; // save event y
	
	/** 列表项总数 */
	private int mTotalItemCount;
	
	/**
	 * Tells computeScroll which view the running animation belongs to; only the footer value moves
	 * anything.
	 */
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;

	private static final int SCROLL_DURATION = 400; // scroll back duration
	
	private FooterView mFooterView; // 下一页的控件
	
	/**
	 * Upward drag distance is divided by this, so a 90 px drag stretches the footer by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // support iOS like pull
													// feature.
	
	private static final int PULL_LOAD_MORE_DELTA = 25; // when pull up > 25px
														// at bottom, trigger
														// load more.
	
	private int mScrollBack;
	
	
	public RefreshListView(Context context) {
		super(context);
		
		initWithContext(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initWithContext(context);
	}
	
	public RefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		
		initWithContext(context);		
	}
	
	/**
	 * Shared by all three constructors. The footer is only created here; setAdapter attaches it
	 * later.
	 */
	private void initWithContext(Context context) {
		mScroller = new Scroller(context, new DecelerateInterpolator());
		// the list needs the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);
		mFooterView = new FooterView(context);
	}
	
	private void invokeOnScrolling() {
		if (mScrollListener instanceof OnScrollOverListener) {
			OnScrollOverListener l = (OnScrollOverListener) mScrollListener;
			l.onScrolling(this);
		}
	}
	
	/**
	 * Animates the margin from its current value down to 0, e.g. 40 becomes startScroll(0, 40, 0,
	 * -40). A margin of 0 or less starts nothing.
	 */
	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					SCROLL_DURATION);
			invalidate();
		}
	}
	
	/**
	 * Setting mPullLoading blocks updateFooterHeight from changing the footer state and blocks
	 * another release from starting a second load. It then sets footer state 2 and calls
	 * onLoadMore if a listener is set.
	 */
	final void startLoadMore() {
		mPullLoading = true;
		mFooterView.setState(2);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}
	
	/**
	 * While pull loading is enabled and idle, the new height selects footer state 1 once it
	 * exceeds PULL_LOAD_MORE_DELTA, else state 0. Example: margin 20 plus delta 10 gives 30 > 25,
	 * so state 1.
	 */
	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			if (height > PULL_LOAD_MORE_DELTA) { // height enough to invoke load
													// more.
				mFooterView.setState(1);
			} else {
				mFooterView.setState(0);
			}
		}
		mFooterView.setBottomMargin(height);
	}
	
	@Override
	public void computeScroll() {
		// While the scroller runs, its current Y becomes the footer margin and another frame is
		// requested; a header scroll-back changes nothing.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {/** 啥都不做 */} 
			else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}			
			postInvalidate();
			// Reaches the caller only if its listener is an OnScrollOverListener.
			invokeOnScrolling();
		}
		super.computeScroll();
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// send to user's listener
		this.mTotalItemCount = totalItemCount;
		// The saved count lets onTouchEvent test whether the last row is visible.
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeds mLastY when a gesture arrives without a prior ACTION_DOWN, so the first delta is
		// zero.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The footer tracks the drag only at the last row, and only if it is already stretched
			// or the finger moves up. A deltaY of -36 gives updateFooterHeight(20); moving down
			// shrinks a stretched footer.
			if (getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Up, cancel and every other action end the gesture; the footer snaps back whether or not
		// a load started.
		default:
			mLastY = -1; // reset
			if (getLastVisiblePosition() == mTotalItemCount - 1) {				
				if (mEnablePullLoad && !mPullLoading
						&& mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// ListView still receives the event, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}
	
	/**
	 * mIsFooterReady stays true, so a later setAdapter will not re-add the footer.
	 */
	public void remove() {
		removeFooterView(mFooterView);
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added once, and before super.setAdapter, because ListView wraps the
		// adapter to show footer views.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}
	
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		mScrollListener = l;
	}
	
	/**
	 * 设置是否开启控件的加载下一页的功能
	 * @param enable	是否启用上拉加载下一页
	 */
	public void setPullLoadEnable(boolean enable) {
		// Disabling hides the footer and drops its click handler. Enabling clears the loading
		// flag, resets the footer to state 0 and hands footer clicks to a RefreshLoadMoreListener
		// built with this view.
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(0);
			mFooterView.setOnClickListener(new RefreshLoadMoreListener(this));
		}
	}
	
	
	public void setmListViewListener(OnRefreshListener mListViewListener) {
		this.mListViewListener = mListViewListener;
	}

	/**
	 * 显示已经加载完毕
	 */	
	public void stopLoadMore() {
		// Acts only during a load; returning the footer to state 0 lets the next pull start
		// another one.
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(0);
		}
	}
	
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
	}

	/**
	 * Page callbacks; within this class only onLoadMore is invoked.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
		public void onLoadMore();
	}

	/**
	 * A scroll listener that also gets onScrolling on each frame of the footer scroll-back
	 * animation.
	 */
	public interface OnScrollOverListener extends AbsListView.OnScrollListener {  
		public abstract void onScrolling(View view);  
	}
	
}
