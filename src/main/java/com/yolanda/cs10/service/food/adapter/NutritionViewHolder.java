/*
 * Holds the name, value and container views of one NutritionAdapter row, kept in the row's tag.
 */
package com.yolanda.cs10.service.food.adapter;

import android.view.View;
import android.widget.TextView;

class NutritionViewHolder {
	private final NutritionAdapter adapter;
	TextView nameView;
	TextView kcalView;
	View container;
	NutritionViewHolder(NutritionAdapter adapter) {
		this.adapter = adapter;
	}
}
