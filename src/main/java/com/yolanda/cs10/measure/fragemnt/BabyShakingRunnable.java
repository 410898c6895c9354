/*
 * Starts the baby shaking animation and marks the circle as examining. If the BLE helper has
 * stopped, it only clears the shaking flag and returns without animating.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.yolanda.cs10.R;

class BabyShakingRunnable implements Runnable {

	private final MeasureBabyFragment fragment;

	BabyShakingRunnable(MeasureBabyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if(fragment.bleHelper.isStopped()){
			fragment.hasShaking = false;
			return;
		}
		fragment.babyView.setVisibility(View.VISIBLE);
		// A single Animation loaded from the baby_shaking resource drives both side images.
		Animation anim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.baby_shaking);
		fragment.babyLeftIv.startAnimation(anim);
		fragment.babyRightIv.startAnimation(anim);
		fragment.examCircle.setExaming(true);
	}

}
