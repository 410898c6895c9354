/*
 * Once the sport and stored lists load, builds a LevelOneSportFragment, gives it both lists, then
 * sends the owner to it, so the data is set before it is shown.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.SportCategoriesCallback;

import java.util.List;

class SportListListener implements SportCategoriesCallback {
    final FoodFirstFragment owner;

    SportListListener(FoodFirstFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSportCategoriesLoaded(List<Food> foodData, List<Food> storedData) {
        LevelOneSportFragment f = new LevelOneSportFragment();
        f.setSportData(foodData);
        f.setStoredData(storedData);
        owner.turnTo(f);
    }
}
