/*
 * Callbacks for NutritionAdapter's trailing row: a click calls onExtend when its state is 1, and
 * onShrink otherwise.
 */
package com.yolanda.cs10.service.food.adapter;

public interface ExpandListener {
	void onExtend();
	void onShrink();
}
