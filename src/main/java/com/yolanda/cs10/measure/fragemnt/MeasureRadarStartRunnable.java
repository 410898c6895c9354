/*
 * Restarts the radar animation on a visible radar image and marks the circle as examining.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;

class MeasureRadarStartRunnable implements Runnable {

	private final MeasureFragment fragment;

	MeasureRadarStartRunnable(MeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.radarImage.clearAnimation();
		fragment.radarImage.setVisibility(View.VISIBLE);
		fragment.radarImage.startAnimation(fragment.radarAnim);
		fragment.examCircle.setExaming(true);
		// postInvalidate requests a redraw, so the circle picks up the new examining flag.
		fragment.examCircle.postInvalidate();
	}

}
