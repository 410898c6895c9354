/*
 * Callback that receives foods, galleries and history templates once categories load.
 */
package com.yolanda.cs10.service.food;

import com.yolanda.cs10.model.Food;

import java.util.List;

public interface FoodCategoriesCallback {
    void onCategoriesLoaded(List<Food> foods, List<Food> galleries, List<Food> historyTemplates);
}
