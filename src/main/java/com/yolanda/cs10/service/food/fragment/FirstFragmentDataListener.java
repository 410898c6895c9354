/*
 * When a day's record loads, hands it to the calendar owner's first fragment and then switches to
 * that fragment, so the fragment has its data before it is shown.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.service.food.DailyFoodRecord;
import com.yolanda.cs10.service.food.DayStartCallback;

class FirstFragmentDataListener implements DayStartCallback {
    final FoodCalendarFragment owner;

    FirstFragmentDataListener(FoodCalendarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDayLoaded(DailyFoodRecord data) {
        owner.firstFragment.setData(data);
        owner.turnToFirstFragment();
    }
}
