package com.yolanda.cs10.system.fragment;

import com.yolanda.cs10.system.adapter.DistributionUserAdapter;

/**
 * Makes the tapped user the only selected one; tapping the selected user again clears it.
 */
class UserSelectListener implements DistributionUserAdapter.OnUserSelectListener {

	final DataDistributionFragment fragment;

	UserSelectListener(DataDistributionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onUserSelected(int position) {
		boolean select = !fragment.bs[position];
		for (int i = 0; i < fragment.bs.length; i++) {
			fragment.bs[i] = false;
		}
		fragment.bs[position] = select;
		fragment.curIndex = select ? position : -1;
		fragment.receiveUserAdapter.notifyDataSetChanged();
	}
}
