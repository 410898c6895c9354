/*
 * Save-confirmation dialog page for a baby weight that differs too much from the current one,
 * reading the fragment and adjusted data from the BabyWeightResultRunnable that created it.
 */
package com.yolanda.cs10.measure.fragemnt;

import com.yolanda.cs10.common.photo.DialogPage;

class BabySaveConfirmCallback extends DialogPage {

	private final BabyWeightResultRunnable parent;

	BabySaveConfirmCallback(BabyWeightResultRunnable parent) {
		this.parent = parent;
	}

	@Override
	public boolean isCancelable() {
		// Displays the held data first, then returns true so the dialog may be cancelled.
		parent.fragment.displayData(parent.data);
		return true;
	}

	@Override
	public void onShow() {
		parent.fragment.initCircleWeight();
		parent.fragment.showTableDesc();
	}

	@Override
	public String getCustomTitle() {
		return "两次测量数据相差过大，请问是否保存?";
	}

}
