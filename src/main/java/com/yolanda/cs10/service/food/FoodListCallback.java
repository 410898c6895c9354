/*
 * Callback that receives a list of CalendarDay entries once they have been loaded.
 */
package com.yolanda.cs10.service.food;

import java.util.List;

public interface FoodListCallback {
    void onFoodsLoaded(List<CalendarDay> foods);
}
