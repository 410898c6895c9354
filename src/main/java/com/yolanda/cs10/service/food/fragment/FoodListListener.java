/*
 * Once the food, dish and stored lists load, builds a LevelOneFoodFragment, gives it all three
 * lists, then sends the owner to it, so the lists are set before it is shown.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodCategoriesCallback;

import java.util.List;

class FoodListListener implements FoodCategoriesCallback {
    final FoodFirstFragment owner;

    FoodListListener(FoodFirstFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCategoriesLoaded(List<Food> foodData, List<Food> dishData, List<Food> storedData) {
        LevelOneFoodFragment f = new LevelOneFoodFragment();
        f.setFoodData(foodData);
        f.setDishesDate(dishData);
        f.setStoredData(storedData);
        owner.turnTo(f);
    }
}
