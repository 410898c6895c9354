/*
 * Handles a finished measurement. It plays the weight sound and stops the radar, then displays the
 * data, or for a non-visitor whose weight differs from the current measurement by more than 3,
 * asks first through MeasureSaveConfirmCallback.
 */
package com.yolanda.cs10.measure.fragemnt;

import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.DialogFactory;

class MeasureResultRunnable implements Runnable {

	final MeasureFragment fragment;

	final MeasuredData data;

	MeasureResultRunnable(MeasureFragment fragment, MeasuredData data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public void run() {
		fragment.playSound(data.getWeight());
		fragment.stopRadar();
		// Example: 62.0 against a current 58.5 differs by 3.5, so a non-visitor is asked; visitors
		// always skip the dialog.
		boolean needConfirm = CurrentUser.isNotVisitor()
				&& CurrentMeasureData.getCurrent() != null
				&& Math.abs(data.getWeight() - CurrentMeasureData.getCurrent().getWeight()) > 3;
		if (needConfirm) {
			DialogFactory.showCustomDialog(fragment.getActivity(), new MeasureSaveConfirmCallback(this));
		} else {
			fragment.displayData(data);
		}
	}


}
