/*
 * Holds the name and calorie views of one FoodListAdapter row, kept in the row's tag.
 */
package com.yolanda.cs10.service.food.adapter;

import android.widget.TextView;

class FoodViewHolder {
	TextView nameView;
	TextView calorieView;
	
}
