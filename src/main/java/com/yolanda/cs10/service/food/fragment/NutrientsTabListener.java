/*
 * Rebuilds the nutrients list from the load listener. onNoData passes 0 and the items limited with
 * false; onError passes 1 and the items limited with true.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.adapter.FoodLoadListener;

class NutrientsTabListener implements FoodLoadListener {
    final UploadFoodFragment owner;

    NutrientsTabListener(UploadFoodFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onNoData() {
        owner.setNutrientsAdapter(0, FoodApi.limitFoodItems(owner.nutrientsData, false));
    }

    @Override
    public void onError() {
        owner.setNutrientsAdapter(1, FoodApi.limitFoodItems(owner.nutrientsData, true));
    }
}
