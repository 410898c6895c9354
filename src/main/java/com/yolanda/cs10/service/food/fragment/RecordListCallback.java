/*
 * When the food record list loads, sets the first_request_food_record preference to true and
 * passes the list to QuickAddFragment.initLocalData.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.AppPreferences;

import java.util.List;

class RecordListCallback extends SimpleCallback<List<Food>>{

    final QuickAddFragment owner;

    RecordListCallback(QuickAddFragment quickAddFragment) {
        owner = quickAddFragment;
    }


    @Override
    public void onSuccess(List<Food> foods) {
        // The flag is written before initLocalData runs, so it is set even if that call throws.
        AppPreferences.putBoolean2("first_request_food_record",true);
        owner.initLocalData(foods);
    }
}
