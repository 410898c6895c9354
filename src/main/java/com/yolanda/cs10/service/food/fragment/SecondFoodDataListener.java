/*
 * Handles a loaded record that comes after the current one. It links the two records in both
 * directions, makes the new one the owner's data, redraws, and hides the right frame if it is
 * visible.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;

import com.yolanda.cs10.service.food.DailyFoodRecord;
import com.yolanda.cs10.service.food.DayStartCallback;

class SecondFoodDataListener implements DayStartCallback {
    final FoodFirstFragment owner;

    SecondFoodDataListener(FoodFirstFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDayLoaded(DailyFoodRecord data) {
        // The linking comes before setData, while owner.data still refers to the current record.
        owner.data.nextRecord = data;
        data.prevRecord = owner.data;
        owner.setData(data);
        owner.initShow();
        if (owner.rightFrame.getVisibility() == View.VISIBLE) {
            owner.rightFrame.setVisibility(View.GONE);
        }
    }
}
