/*
 * After foods are saved, pairs each id in the response's "data_id_ary" with the food at the same
 * index and stores it as that food's record id. Each food is then appended to the current day's
 * list in FoodApi.session and the session is marked dirty. Finally the SimpleCallback is called
 * with null.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;

import java.util.List;

final class SaveRecordIdsHttp extends Http {

    final List<Food> foods;

    final com.yolanda.cs10.common.SimpleCallback callback;

    SaveRecordIdsHttp(com.yolanda.cs10.base.ActivityHost activityHost, List<Food> foods, SimpleCallback callback) {
        super(activityHost);
        this.foods = foods;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        JSONArray dataIdAry = jsonObject.getJSONArray("data_id_ary");
        // A missing or empty id array returns early, so no food is added and the callback is not
        // called.
        if (dataIdAry == null || dataIdAry.isEmpty()) {
            return;
        }
        for (int i = 0; i < dataIdAry.size(); i++) {
            // Ids and foods are matched by position, so foods must hold at least as many entries
            // as the array has ids.
            Food food = foods.get(i);
            food.setRecordId(dataIdAry.getLong(i));
            FoodApi.session.foodsByDay.get(FoodApi.session.index).add(food);
            FoodApi.session.dirty = true;
        }

        callback.onSuccess(null);
    }
}
