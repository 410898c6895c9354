/*
 * Click handler that moves the measure fragment to a new BindDeviceFragment.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;

import com.yolanda.cs10.system.fragment.BindDeviceFragment;

class MeasureBindClickListener implements View.OnClickListener {

	private final MeasureFragment fragment;

	MeasureBindClickListener(MeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.turnTo(new BindDeviceFragment());
	}

}
