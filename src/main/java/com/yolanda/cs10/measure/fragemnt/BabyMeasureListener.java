/*
 * Rate callback for baby weighing. On finish it shows a network reminder text; when a rank arrives
 * it redraws the weight circle and then the bottom area.
 */
package com.yolanda.cs10.measure.fragemnt;

import com.yolanda.cs10.measure.RateListener;

/**
 * 宝宝称重监听
 */
class BabyMeasureListener implements RateListener {

	private final MeasureBabyFragment fragment;

	BabyMeasureListener(MeasureBabyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFinished() {
		fragment.initTexts("小宝提醒您", "网络不通，请先打开网络！");
	}

	@Override
	public void onRate(double rank) {
		fragment.initCircleWeight();
		// 底部显示
		fragment.initBottomShow();
	}

}
