/*
 * Puts the baby screen into its examining state: the circle is marked as examining, and both the
 * connected indicator and the baby view become visible.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;

class BabyExamStartRunnable implements Runnable {

	private final MeasureBabyFragment fragment;

	BabyExamStartRunnable(MeasureBabyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.examCircle.setExaming(true);
		fragment.bluetoothConnectedImage.setVisibility(View.VISIBLE);
		fragment.babyView.setVisibility(View.VISIBLE);
	}

}
