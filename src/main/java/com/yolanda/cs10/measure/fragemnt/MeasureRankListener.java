/*
 * Rank callback that refreshes the fragment texts in every case. A received rank is first set on
 * the current user and persisted; unlike MeasureNetworkListener, the circles are left alone.
 */
package com.yolanda.cs10.measure.fragemnt;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.measure.RateListener;
import com.yolanda.cs10.util.DataAccess;

class MeasureRankListener implements RateListener {

	private final MeasureFragment fragment;

	MeasureRankListener(MeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinished() {
		fragment.initTexts();
	}

	@Override
	public void onRate(double rank) {
		CurrentUser.getCurrentUser().setRank(rank);
		DataAccess.update2(CurrentUser.getCurrentUser());
		fragment.initTexts();
	}

}
