/*
 * Stops the shaking animation by clearing it on both baby images.
 */
package com.yolanda.cs10.measure.fragemnt;

class BabyStopAnimationRunnable implements Runnable {

	private final MeasureBabyFragment fragment;

	BabyStopAnimationRunnable(MeasureBabyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 停止摇晃
		fragment.babyLeftIv.clearAnimation();
		fragment.babyRightIv.clearAnimation();
	}

}
