package com.yolanda.cs10.airhealth.view;

/**
 * implements this interface to get refresh/load more event.
 */
public interface RefreshAndLoadListView$IXListViewListener {
	/**
	 * Called on release past the header threshold. Call stopRefresh when the refresh is done.
	 */
	public void onRefresh();

	/**
	 * Called when the footer is pulled over 50px. Call stopLoadMore afterwards.
	 */
	public void onLoadMore();
}
