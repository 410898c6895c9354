/*
 * Receives the food whose row was clicked in a FoodLevelAdapter list.
 */
package com.yolanda.cs10.service.food.adapter;

import com.yolanda.cs10.model.Food;

/**
 * 选择食物等级监听器
 */
public interface FoodLevelListener {
	void onFoodLevel(Food food);
}
