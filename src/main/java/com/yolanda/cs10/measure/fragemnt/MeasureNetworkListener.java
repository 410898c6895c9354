/*
 * Rate callback for a measurement. A received rank is set on the current user, persisted through
 * DataAccess.update2, and followed by redrawing circles and texts; a finish with no current
 * measurement shows a network failure reminder.
 */
package com.yolanda.cs10.measure.fragemnt;

import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.measure.RateListener;
import com.yolanda.cs10.util.DataAccess;

class MeasureNetworkListener implements RateListener {

	private final MeasureFragment fragment;

	MeasureNetworkListener(MeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinished() {
		if (CurrentMeasureData.getCurrent() == null)
			fragment.initTexts("小宝提醒您", "网络请求失败，请确保网络畅通！");
	}

	@Override
	public void onRate(double rank) {
		CurrentUser.getCurrentUser().setRank(rank);
		DataAccess.update2(CurrentUser.getCurrentUser());
		fragment.initCircles(false);
		fragment.initTexts();
	}

}
