package com.yolanda.cs10.airhealth.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 既有头部又有底部的ListView
 */
public class RefreshAndLoadListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Taken from onScroll, so it counts the header and footer views as well as data rows.
	 */
	private int mTotalItemCount;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	/**
	 * -1 means no gesture has started yet. onTouchEvent then seeds it from the first event it
	 * sees, which may be a MOVE if the DOWN went elsewhere.
	 */
	private float mLastY = -1; // save event y
	private AbsListView.OnScrollListener mScrollListener; // user's scroll
															// listener
	// the interface to trigger refresh and load more.
	private IXListViewListener mListViewListener;
	// -- header view
	private ListViewHeader mHeaderView;
	// header view content, use it to calculate the Header's height. And hide it
	// when disable pull refresh.
	private RelativeLayout mHeaderViewContent;
	private TextView mHeaderTimeView;
	private int mHeaderViewHeight; // header view's height
	// -- footer view
	private ListViewFooter mFooterView;
	private boolean mIsFooterReady = false;
	private static final int SCROLLBACK_HEADER = 0;
	private static final int SCROLLBACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400; // scroll back duration
	/**
	 * Finger movement is divided by 1.8, so a 90px drag grows the header or footer by 50px.
	 */
	private static final float OFFSET_RADIO = 1.8f; // support iOS like pull
	// feature.
	private static final int PULL_LOAD_MORE_DELTA = 50; // when pull up > 50px
	private BottomReplyView mBottomView;
	private Scroller mScroller; // used for scroll back
	private int mScrollBack;
	TopicReplyStatusListener listener;
	private boolean mBoothMode = false;

	public RefreshAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	/**
	 * The list registers itself with super as the scroll listener, because the overridden
	 * setOnScrollListener only stores the caller's listener. The header is added here, but the
	 * footer waits for setAdapter. The 60dp header height is the pull-to-refresh threshold.
	 */
	private void initWithContext(Context context) {
		mEnablePullLoad = true;
		mScroller = new Scroller(context, new DecelerateInterpolator());

		// XListView need the scroll event, and it will dispatch the event to
		// user's listener (as a proxy).
		super.setOnScrollListener(this);

		// init header view
		mHeaderView = new ListViewHeader(context);
		mHeaderViewContent = (RelativeLayout) mHeaderView.findViewById(R.id.headerRl);
		addHeaderView(mHeaderView);

		// init footer view
		mFooterView = new ListViewFooter(context);
		mFooterView.show();
		mFooterView.setState(0);
		mFooterView.setOnClickListener(new LoadMoreClickListener(this));

		// init header height
		mHeaderViewHeight = DensityUtil.dpToPx(60);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Any touch on the list closes the reply panel and hides the keyboard.
		if (mBottomView != null) {
			mBottomView.dismissBottomView();
			mBottomView.hideInput();
		}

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
			// The header is checked first. It grows only while the first position is visible, and
			// the footer only while the last one is.
			if (getFirstVisiblePosition() == 0 && (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			} else if (getLastVisiblePosition() == mTotalItemCount - 1 && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Covers UP, CANCEL and every other action. Releasing with the header past 60dp starts a
		// refresh and settles the header at 60dp; otherwise it collapses to 0.
		default:
			mLastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (mEnablePullRefresh && mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(2);
					resetHeaderHeight(mHeaderViewHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					resetHeaderHeight();
				}
			}
			// A load starts only if the footer margin exceeds 50px at release. The footer springs
			// back to 0 either way.
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// invoke load more.
				if (mEnablePullLoad && !mPullLoading && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Always passed to super, so normal list scrolling still happens alongside the pull
		// handling.
		return super.onTouchEvent(ev);
	}

	private void invokeOnScrolling() {
		if (mScrollListener instanceof OnXScrollListener) {
			OnXScrollListener l = (OnXScrollListener) mScrollListener;
			l.onXScrolling(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		mHeaderView.setVisibleHeight((int) delta + mHeaderView.getVisibleHeight());

		// While a refresh runs, the header state stays at 2 and is not switched back to 1 or 0.
		if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
			if (mHeaderView.getVisibleHeight() > mHeaderViewHeight) {
				mHeaderView.setState(1);
			} else {
				mHeaderView.setState(0);
			}
		}
		// Keeps the list pinned at the top while the header grows.
		setSelection(0); // scroll to top each time
	}

	/**
	 * reset header view's height.
	 */
	private void resetHeaderHeight() {

		resetHeaderHeight(0);
	}

	/**
	 * Animates toward the given height. While refreshing, it stops at mHeaderViewHeight instead;
	 * for example, pulled to 100px during a refresh, it returns to 60dp. A header at or below that
	 * height during a refresh is left alone.
	 */
	private void resetHeaderHeight(int height) {
		int mHeigth = mHeaderView.getVisibleHeight();
		if (mHeigth == 0) // not visible.
			return;
		// refreshing and header isn't shown fully. do nothing.
		if (mPullRefreshing && mHeigth <= mHeaderViewHeight) {
			return;
		}
		int finalHeight = height; // default: scroll back to the given height.
		// is refreshing, just scroll back to show all the header.
		if (mPullRefreshing && mHeigth > mHeaderViewHeight) {
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		// Only one Scroller drives both views, so starting a header scroll replaces a running
		// footer scroll, and vice versa.
		mScroller.startScroll(0, mHeigth, 0, finalHeight - mHeigth, SCROLL_DURATION);
		// trigger computeScroll
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The footer's pull is stored as its bottom margin. The arrow state updates only while
		// loading is enabled and no load is running.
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

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();

		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	final void startLoadMore() {
		// The flag is set before the callback, so a stopLoadMore called from inside onLoadMore
		// still clears it.
		mPullLoading = true;
		mFooterView.setState(2);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// mScrollBack decides whether the animated value becomes the header height or the
			// footer margin.
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisibleHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// && binds tighter than ||. In booth mode, or while the reply panel is visible, every
		// touch goes to this list instead of its rows.
		if (mBoothMode || mBottomView != null && mBottomView.getVisibility() == View.VISIBLE)
			return true;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// add the footer view only once.
		if (mIsFooterReady == false) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * enable or disable pull up load more feature.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling also clears any unfinished loading flag and switches the footer click to a
			// retry listener.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(0);
			mFooterView.setOnClickListener(new RetryLoadClickListener(this));
		}
	}

	/**
	 * enable or disable pull down refresh feature.
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Only the header content is hidden. The header view stays, so a pull still changes its
		// height.
		if (!mEnablePullRefresh) { // disable, hide the content
			mHeaderViewContent.setVisibility(View.GONE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * stop refresh, reset header view.
	 */
	@SuppressLint("SimpleDateFormat")
	public void stopRefresh() {
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
		// The time is refreshed on every call, even when no refresh was running.
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.headerTimeTv);
		SimpleDateFormat formater = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
		String time = formater.format(new Date(System.currentTimeMillis()));
		mHeaderTimeView.setText(time);
	}

	/**
	 * stop load more, reset footer view.
	 */
	public void stopLoadMore() {
		if (mPullLoading == true) {
			mPullLoading = false;
			mFooterView.setState(0);
		}
	}

	/**
	 * set last refresh time
	 */
	public void setRefreshTime(String time) {
		// mHeaderTimeView is looked up only in stopRefresh, so that must have run at least once
		// before this.
		mHeaderTimeView.setText(time);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// The listener is only stored. This list stays the registered listener and forwards both
		// scroll callbacks to it.
		mScrollListener = l;
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		if (listener != null) {
			// The flag is true once the first visible position, which counts the header, is 2 or
			// more.
			listener.onShowFloatingView(firstVisibleItem >= 2);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		switch (scrollState) {
		// Fling and touch scroll both report onScrolling; idle reports nothing.
		case OnScrollListener.SCROLL_STATE_FLING:
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (listener != null) {
				listener.onScrolling();
			}
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			break;
		}
	}

	public void setListener(TopicReplyStatusListener listener) {
		this.listener = listener;
	}

	public void setBottomView(BottomReplyView mBottomView) {
		this.mBottomView = mBottomView;
	}

	/**
	 * In booth mode the ListView intercepts all touch events.
	 */
	public void setBoothMode(boolean bl) {
		this.mBoothMode = bl;
	}

	/**
	 * implements this interface to get refresh/load more event.
	 */
	public interface IXListViewListener {
		/**
		 * Called on release past the header threshold. Call stopRefresh when the refresh is done.
		 */
		public void onRefresh();

		/**
		 * Called when the footer is pulled over 50px. Call stopLoadMore afterwards.
		 */
		public void onLoadMore();
	}

	/**
	 * you can listen ListView.OnScrollListener or this one. it will invoke
	 * onXScrolling when header/footer scroll back.
	 */
	public interface OnXScrollListener extends AbsListView.OnScrollListener {
		/**
		 * Called during a header pull and on every frame of a header or footer scroll-back.
		 */
		public void onXScrolling(View view);
	}

	/**
	 * 回复监听状态
	 */
	public interface TopicReplyStatusListener {
		/**
		 * Called when the list starts a fling or a touch scroll.
		 */
		public void onScrolling();
		/**
		 * Called on every scroll; isShow is true once the first visible position is 2 or more.
		 */
		public void onShowFloatingView(boolean isShow);
	}
}
