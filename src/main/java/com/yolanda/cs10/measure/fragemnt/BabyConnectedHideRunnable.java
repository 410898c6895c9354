/*
 * Hides the connected indicator, then has the fragment re-initialise its weight circle.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;

class BabyConnectedHideRunnable implements Runnable {

	private final MeasureBabyFragment fragment;

	BabyConnectedHideRunnable(MeasureBabyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.bluetoothConnectedImage.setVisibility(View.GONE);
		fragment.initCircleWeight();
	}

}
