/*
 * Receives the whole item list each time a nutrient field's text parses to a number and is stored.
 */
package com.yolanda.cs10.service.food.adapter;

import com.yolanda.cs10.model.FoodItem;

import java.util.List;

public interface NutrientChangeListener {
	void onChanged(List<FoodItem> item);
}
