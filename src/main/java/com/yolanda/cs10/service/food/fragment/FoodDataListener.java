/*
 * Handles a loaded record that comes before the current one. It links the two records in both
 * directions, makes the new one the owner's data, redraws, and hides the right frame if it is
 * visible.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;

import com.yolanda.cs10.service.food.DailyFoodRecord;
import com.yolanda.cs10.service.food.DayStartCallback;

class FoodDataListener implements DayStartCallback {
    final FoodFirstFragment owner;

    FoodDataListener(FoodFirstFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDayLoaded(DailyFoodRecord data) {
        // The linking must happen before setData, because after setData owner.data is already the
        // new record.
        owner.data.prevRecord = data;
        data.nextRecord = owner.data;
        owner.setData(data);
        owner.initShow();
        if (owner.rightFrame.getVisibility() == View.VISIBLE) {
            owner.rightFrame.setVisibility(View.GONE);
        }
    }
}
