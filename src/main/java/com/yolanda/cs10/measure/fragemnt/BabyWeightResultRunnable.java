/*
 * Applies a finished baby weight. Clothing, trouser and shoe allowances are subtracted and the
 * result rounded, then it is either displayed or, when it is far from the current measurement,
 * held behind a save-confirmation dialog.
 */
package com.yolanda.cs10.measure.fragemnt;

import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.NumberUtil;

class BabyWeightResultRunnable implements Runnable {

	final MeasureBabyFragment fragment;

	final MeasuredData data;

	BabyWeightResultRunnable(MeasureBabyFragment fragment, MeasuredData data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public void run() {
		// 减掉衣服等重量
		double afterLoss = data.getWeight() - fragment.cloth - fragment.trousers - fragment.shoes;
		afterLoss = NumberUtil.round(afterLoss);
		// The adjusted weight is written back into data before the branch, so both the dialog path
		// and the direct display use it.
		data.setWeight(afterLoss);

		// Example: 10.5 minus 0.3, 0.2 and 0.1 gives 9.9; against a current 6.5 that differs by
		// 3.4, which is above 3, so the dialog opens. Adjusted weights of 1.8 or less never ask.
		boolean needConfirm = data.getWeight() > 1.8
				&& CurrentMeasureData.getCurrent() != null
				&& Math.abs(data.getWeight() - CurrentMeasureData.getCurrent().getWeight()) > 3;
		if (needConfirm) {
			DialogFactory.showCustomDialog(fragment.getActivity(), new BabySaveConfirmCallback(this));
		} else {
			fragment.displayData(data);
		}
	}


}
