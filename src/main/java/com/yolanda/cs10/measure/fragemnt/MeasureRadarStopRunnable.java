/*
 * Undoes the radar start: it clears and hides the radar image, sets the circle to not examining
 * and requests a redraw.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;

class MeasureRadarStopRunnable implements Runnable {

	private final MeasureFragment fragment;

	MeasureRadarStopRunnable(MeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.radarImage.clearAnimation();
		fragment.radarImage.setVisibility(View.GONE);
		fragment.examCircle.setExaming(false);
		fragment.examCircle.postInvalidate();
	}

}
