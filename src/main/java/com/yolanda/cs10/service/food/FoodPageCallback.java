/*
 * Callback that receives one page of foods with the total page count.
 */
package com.yolanda.cs10.service.food;

import com.yolanda.cs10.model.Food;

import java.util.List;

public interface FoodPageCallback {
    void onPageLoaded(List<Food> list, int totalPage);
}
