package com.yolanda.cs10.system.adapter;

import android.view.View;

/**
 * Passes a tap on one row of the distribution list to its adapter.
 */
class CheckClickListener implements View.OnClickListener {

	final DistributionDataAdapter adapter;
	final int position;

	CheckClickListener(DistributionDataAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClick(position);
	}
}
