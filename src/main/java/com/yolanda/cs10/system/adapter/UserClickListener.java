package com.yolanda.cs10.system.adapter;

import android.view.View;

/**
 * Passes a tap on one user of the distribution grid to its adapter.
 */
class UserClickListener implements View.OnClickListener {

	final DistributionUserAdapter adapter;
	final int position;

	UserClickListener(DistributionUserAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.onItemClick(position);
	}
}
