/*
 * Loads one day's record and builds a DailyFoodRecord from the response's scalar fields and its
 * nested foods array. The record then either opens a new FoodFirstFragment through the navigator
 * or goes to the listener.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.fragment.FoodFirstFragment;

import java.util.ArrayList;
import java.util.List;

final class DailyFoodRecordHttp extends Http {
    final DayStartCallback listener;
    final BaseFragment navigator;

    DailyFoodRecordHttp(ActivityHost host, DayStartCallback listener, BaseFragment navigator) {
        super(host);
        this.listener = listener;
        this.navigator = navigator;
    }

    @Override
    public void onSuccess(JSONObject data) {
        DailyFoodRecord record = new DailyFoodRecord();
        // These four integer keys must be present. getInteger returns a boxed Integer, and
        // assigning it to an int field unboxes it.
        record.recordId = data.getInteger("food_sport_record_id");
        record.baseCalorie = data.getInteger("basic_calorie");
        record.totalIntakeCalorie = data.getInteger("total_intake_calorie");
        record.totalConsumeCalorie = data.getInteger("total_consume_calorie");
        record.weight = data.getDouble("weight");
        record.date = data.getDate("current_date");
        record.earliestDate = data.getDate("first_current_date");

        // The capacity of 7 is only a starting size. The outer list grows to however many inner
        // arrays foods holds, so list i always matches foods[i], and each entry is parsed by
        // FoodJsonParser.parseFood in its original order.
        record.foodsByDay = new ArrayList<List<Food>>(7);
        JSONArray foods = data.getJSONArray("foods");
        for (int i = 0; i < foods.size(); i++) {
            List<Food> list = new ArrayList<Food>();
            JSONArray arr = foods.getJSONArray(i);
            for (int j = 0; j < arr.size(); j++) {
                list.add(FoodJsonParser.parseFood(arr.getJSONObject(j)));
            }

            record.foodsByDay.add(list);
        }

        // A null listener means the caller wants navigation: the record is handed to a new
        // FoodFirstFragment and shown with turnTo. When a listener is given, the navigator is not
        // used.
        if (listener == null) {
            FoodFirstFragment fragment = new FoodFirstFragment();
            fragment.setData(record);
            navigator.turnTo(fragment);
        } else {
            listener.onDayLoaded(record);
        }
    }
}
