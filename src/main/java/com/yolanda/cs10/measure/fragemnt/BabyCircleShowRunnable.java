/*
 * Chooses what the measure area shows. With no first weight recorded and a current measurement
 * present, the circle takes that measurement's weight and the baby view is hidden; otherwise the
 * baby view is shown.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;

import com.yolanda.cs10.common.CurrentMeasureData;

class BabyCircleShowRunnable implements Runnable {

	private final MeasureBabyFragment fragment;

	BabyCircleShowRunnable(MeasureBabyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if(fragment.firstWeight == 0 && CurrentMeasureData.getCurrent() != null){
			fragment.examCircle.setValue(CurrentMeasureData.getCurrent().getWeight());
			fragment.babyView.setVisibility(View.GONE);
		}else{
			fragment.babyView.setVisibility(View.VISIBLE);
		}
	}

}
