/*
 * Save-confirmation dialog page for MeasureResultRunnable, reading the fragment and data from it.
 */
package com.yolanda.cs10.measure.fragemnt;

import com.yolanda.cs10.common.photo.DialogPage;

class MeasureSaveConfirmCallback extends DialogPage {

	private final MeasureResultRunnable run;

	MeasureSaveConfirmCallback(MeasureResultRunnable run) {
		this.run = run;
	}

	@Override
	public boolean isCancelable() {
		// Displays the held data, then returns true so the dialog can be cancelled.
		run.fragment.displayData(run.data);
		return true;
	}

	@Override
	public void onShow() {
		// Redraws circles and texts when the dialog appears.
		run.fragment.initCircles(false);
		run.fragment.initTexts();
	}

	@Override
	public String getCustomTitle() {
		return "两次测量数据相差过大，请问是否保存";
	}

}
