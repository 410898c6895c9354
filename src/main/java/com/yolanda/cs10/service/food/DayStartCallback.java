/*
 * Callback that receives the DailyFoodRecord loaded for one day.
 */
package com.yolanda.cs10.service.food;

public interface DayStartCallback {
    void onDayLoaded(DailyFoodRecord session);
}
