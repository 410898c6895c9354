/*
 * Receives the loaded food categories and opens the first-level food picker. It builds a
 * LevelOneFoodFragment, hands it the foods, dishes and stored lists, and then navigates the wheel
 * fragment to it.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodCategoriesCallback;
import com.yolanda.cs10.service.food.fragment.LevelOneFoodFragment;

import java.util.List;

class FoodPickCallback implements FoodCategoriesCallback {
    final WheelPlanFragment fragment;

    FoodPickCallback(WheelPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategoriesLoaded(List<Food> foods, List<Food> dishes, List<Food> stored) {
        LevelOneFoodFragment foodFragment = new LevelOneFoodFragment();
        foodFragment.setFoodData(foods);
        foodFragment.setDishesDate(dishes);
        foodFragment.setStoredData(stored);
        // The three lists are set before turnTo, so the picker already holds its data when it
        // becomes visible.
        fragment.turnTo(foodFragment);
    }
}
