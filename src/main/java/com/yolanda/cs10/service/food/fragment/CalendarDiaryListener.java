/*
 * Receives the loaded calendar days, lets the owner turn them into calendarDatas, builds a fresh
 * adapter over that list for the grid, then sets up the bottom view.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.service.food.CalendarDay;
import com.yolanda.cs10.service.food.FoodListCallback;
import com.yolanda.cs10.service.food.adapter.FoodCalendarAdapter;

import java.util.List;

class CalendarDiaryListener implements FoodListCallback {
    final FoodCalendarFragment owner;

    CalendarDiaryListener(FoodCalendarFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFoodsLoaded(List<CalendarDay> days) {
        owner.prepareDiaryData(days);
        // prepareDiaryData has to run first, because the adapter is built from calendarDatas.
        owner.adapter = new FoodCalendarAdapter(owner.getActivity(), owner.calendarDatas);
        owner.calendarGridView.setAdapter(owner.adapter);
        owner.initBottomView();
    }
}
