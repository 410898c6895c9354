package com.yolanda.cs10.airhealth.view;

import android.view.View;

/**
 * A tap on the footer loads the next page, as a pull past the footer does.
 */
class LoadMoreClickListener implements View.OnClickListener {

	final RefreshAndLoadListView listView;

	LoadMoreClickListener(RefreshAndLoadListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
