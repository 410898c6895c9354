/*
 * Chooses between the reference table and a reminder text. With no table info, or with a current
 * weight of 1.8 or less, a reminder is shown; above 1.8 the text panel is hidden and the table
 * description is shown.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.view.View;

import com.yolanda.cs10.common.CurrentMeasureData;

class BabyTableCheckRunnable implements Runnable {

	private final MeasureBabyFragment fragment;

	BabyTableCheckRunnable(MeasureBabyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if(fragment.tableInfo == null){
			fragment.initTexts("小宝提醒您", "宝宝已满3岁，无法提供参考标准\n建议切回正常模式使用！");
			return;
		}
		double weight = CurrentMeasureData.getCurrent().getWeight();
		if(weight > 1.8){
			fragment.textFy.setVisibility(View.GONE);
			fragment.tableDesc.setVisibility(View.VISIBLE);
		}else
			fragment.initTexts("小宝提醒您", "体重过轻，可能不是真实数据\n请重新测量！");
	}

}
