package com.yolanda.cs10.airhealth.view;

/**
 * 回复监听状态
 */
public interface RefreshAndLoadListView$TopicReplyStatusListener {
	/**
	 * Called when the list starts a fling or a touch scroll.
	 */
	public void onScrolling();
	/**
	 * Called on every scroll; isShow is true once the first visible position is 2 or more.
	 */
	public void onShowFloatingView(boolean isShow);
}
