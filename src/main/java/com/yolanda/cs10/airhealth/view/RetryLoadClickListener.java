package com.yolanda.cs10.airhealth.view;

import android.view.View;

/**
 * Set on the footer when loading is enabled again: a tap retries loading the next page.
 */
class RetryLoadClickListener implements View.OnClickListener {

	final RefreshAndLoadListView listView;

	RetryLoadClickListener(RefreshAndLoadListView listView) {
		this.listView = listView;
	}

	@Override
	public void onClick(View v) {
		listView.startLoadMore();
	}
}
