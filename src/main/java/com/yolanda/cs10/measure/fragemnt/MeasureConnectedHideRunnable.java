/*
 * Hides the bluetooth connected indicator on the measure fragment.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;

class MeasureConnectedHideRunnable implements Runnable {

	private final MeasureFragment fragment;

	MeasureConnectedHideRunnable(MeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.bluetoothConnectedImage.setVisibility(View.GONE);
	}

}
