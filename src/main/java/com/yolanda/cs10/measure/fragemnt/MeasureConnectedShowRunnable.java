/*
 * Shows the connected state by hiding the tip bar and making the connected indicator visible.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;

class MeasureConnectedShowRunnable implements Runnable {

	private final MeasureFragment fragment;

	MeasureConnectedShowRunnable(MeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.tipBar.hide();
		fragment.bluetoothConnectedImage.setVisibility(View.VISIBLE);
	}

}
