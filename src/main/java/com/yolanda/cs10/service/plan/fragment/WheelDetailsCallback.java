/*
 * Loads a day's plan details into the wheel fragment, even though the results arrive through
 * onError. params[0] is the list of detail rows and params[1] is the DailyFoodRecord, which also
 * becomes FoodApi.session. Meal totals are parsed from fixed rows, and then the fragment's info
 * panel, wheel adapter, edit colours and food list are refreshed for curPosition.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.food.DailyFoodRecord;
import com.yolanda.cs10.service.food.FoodApi;

import java.util.List;

class WheelDetailsCallback extends SimpleCallback<Object> {
    final WheelPlanFragment fragment;

    WheelDetailsCallback(WheelPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Object... params) {
        FoodApi.session = (DailyFoodRecord) params[1];
        fragment.ffd = (DailyFoodRecord) params[1];
        fragment.detailsData = (List) params[0];
        // With no detail rows the session and record are still stored, but no fragment view is
        // refreshed.
        if (fragment.detailsData == null || fragment.detailsData.size() == 0) {
            return;
        }
        fragment.detailsData = (List) params[0];
        // 早餐、午餐、晚餐的热量分别取自第1、3、5项
        for (int i = 0; i < fragment.detailsData.size(); i++) {
            // When the list has two or more rows, it must hold at least six, and item 1 of rows 1,
            // 3 and 5 must parse as an int. Otherwise get or parseInt throws.
            if (i != 0 && i <= 8) {
                String[] items = fragment.detailsData.get(1).getValues();
                fragment.breakFast = Integer.parseInt(items[1]);
                items = fragment.detailsData.get(3).getValues();
                fragment.lunch = Integer.parseInt(items[1]);
                items = fragment.detailsData.get(5).getValues();
                fragment.dinner = Integer.parseInt(items[1]);
            }
        }

        // Rows are offset by one from positions, so position 0 reads row 1.
        fragment.setShowInfo(fragment.detailsData.get(fragment.normalPosition + 1), fragment.normalPosition);
        if (fragment.ffd != null) {// 初始化数据
            FoodApi.session = fragment.ffd;
            // The session is pointed at the currently selected wheel position and its year is
            // reset to 0 before the adapter is rebuilt from it.
            FoodApi.session.index = fragment.curPosition;
            FoodApi.session.year = 0;
            fragment.setWheelFoodAdapter();
        }
        if (fragment.detailsData != null && fragment.detailsData.size() > 0) {
            fragment.initEditColor(fragment.curPosition);
            fragment.initFood(fragment.curPosition);
        }
    }
}
