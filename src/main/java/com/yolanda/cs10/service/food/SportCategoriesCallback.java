/*
 * Callback that receives the sport categories and collected sports together.
 */
package com.yolanda.cs10.service.food;

import com.yolanda.cs10.model.Food;

import java.util.List;

public interface SportCategoriesCallback {
    void onSportCategoriesLoaded(List<Food> sports, List<Food> collects);
}
