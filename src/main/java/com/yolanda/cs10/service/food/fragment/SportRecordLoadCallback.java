/*
 * When the sport record list loads, sets the first_request_sport_record preference to true and
 * passes the list to QuickAddFragment.initLocalData.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.AppPreferences;

import java.util.List;

class SportRecordLoadCallback extends SimpleCallback<List<Food>>{

    final QuickAddFragment owner;

    SportRecordLoadCallback(QuickAddFragment quickAddFragment) {
        owner = quickAddFragment;
    }


    @Override
    public void onSuccess(List<Food> foods) {
        AppPreferences.putBoolean2("first_request_sport_record",true);
        owner.initLocalData(foods);
    }
}
