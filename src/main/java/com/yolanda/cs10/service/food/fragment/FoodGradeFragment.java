/*
 * Shows the food grade layout under a caption taken from string resources, and loads no data on
 * start.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;

public class FoodGradeFragment extends BaseFragment {
	
	@Override
	public int getResId() {
		return R.layout.food_grade;
	}
	
	@Override
	public String getCaption() {
		return BaseApp.getStringRes(R.string.food_grad);
	}

	@Override
	protected void initData() {
	}
	
}
