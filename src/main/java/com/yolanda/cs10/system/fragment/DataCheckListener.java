package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.system.adapter.DistributionDataAdapter;

/**
 * Stores a record's new check state in the fragment and redraws the list.
 */
class DataCheckListener implements DistributionDataAdapter.OnCheckChangeListener {

	final DataDistributionFragment fragment;

	DataCheckListener(DataDistributionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckChanged(int position, boolean checked) {
		fragment.checks.set(position, checked);
		fragment.receivedAdapter.notifyDataSetChanged();
	}
}
