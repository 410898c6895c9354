/*
 * Receives the loaded sport categories and opens the first-level sport picker. It passes the
 * sports and stored lists to a new LevelOneSportFragment and navigates the wheel fragment to it.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.SportCategoriesCallback;
import com.yolanda.cs10.service.food.fragment.LevelOneSportFragment;

import java.util.List;

class SportPickCallback implements SportCategoriesCallback {
    final WheelPlanFragment fragment;

    SportPickCallback(WheelPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSportCategoriesLoaded(List<Food> sports, List<Food> stored) {
        LevelOneSportFragment sportFragment = new LevelOneSportFragment();
        sportFragment.setSportData(sports);
        sportFragment.setStoredData(stored);
        fragment.turnTo(sportFragment);
    }
}
