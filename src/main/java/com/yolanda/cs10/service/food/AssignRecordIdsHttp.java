/*
 * Copies the record ids the server assigned to a batch of foods (data_id_ary) onto those foods, in
 * order. Each food is then added to the current session list.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;

import java.util.List;

final class AssignRecordIdsHttp extends Http {
    final List foods;
    final SimpleCallback callback;

    AssignRecordIdsHttp(ActivityHost host, List foods, SimpleCallback callback) {
        super(host);
        this.foods = foods;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data) {
        JSONArray jsonArray = data.getJSONArray("data_id_ary");
        // A missing or empty array ends here, and the callback is not called.
        if (jsonArray != null && !jsonArray.isEmpty()) {
            // Ids pair with foods by position, so id i goes to foods.get(i). The foods list must
            // hold at least as many entries as the array; any extra foods get no id and are not
            // added.
            for (int i = 0; i < jsonArray.size(); i++) {
                Food food = (Food) foods.get(i);
                food.setRecordId(jsonArray.getLong(i));
                FoodApi.session.foodsByDay.get(FoodApi.session.index).add(food);
                FoodApi.session.dirty = true;
            }
            // The callback receives null; the updated foods are reached through the session lists.
            callback.onSuccess(null);
        }
    }
}
