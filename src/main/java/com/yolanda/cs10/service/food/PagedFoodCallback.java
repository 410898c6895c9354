/*
 * Callback for searchFoods and fetchCollectedFoods: one page plus the total page count.
 */
package com.yolanda.cs10.service.food;

import com.yolanda.cs10.model.Food;

import java.util.List;

public interface PagedFoodCallback {
    void onPageLoaded(List<Food> list, int totalPage);
}
