/*
 * Rebuilds the NutrientsFragment's inputValues whenever a nutrient changes, keeping only the items
 * of fragment.data whose value is nonzero, and then raises isChange.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.FoodItem;
import com.yolanda.cs10.service.food.adapter.NutrientChangeListener;

import java.util.ArrayList;
import java.util.List;

class NutritionFilterCallback implements NutrientChangeListener {
	final NutrientsFragment fragment;

	NutritionFilterCallback(NutrientsFragment f) {
		fragment = f;
	}

	@Override
	public void onChanged(List<FoodItem> data) {
		// The list is replaced on every change, so values 0, 12, 0 leave exactly one item.
		fragment.inputValues = new ArrayList<FoodItem>();
		for (int i = 0;i<fragment.data.size();i++){
		        FoodItem f = fragment.data.get(i);
		        if (f.value!= 0)
			    fragment.inputValues.add(f);
		}
		fragment.isChange = true;
	}
}
