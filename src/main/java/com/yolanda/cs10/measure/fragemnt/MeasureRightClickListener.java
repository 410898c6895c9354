/*
 * Forwards every click to the measure fragment's onRightClick.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;

class MeasureRightClickListener implements View.OnClickListener {

	private final MeasureFragment fragment;

	MeasureRightClickListener(MeasureFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onRightClick();
	}

}
