/*
 * After a user-made sport is uploaded, stores the first id from data_id_ary as historyId, sets
 * upLoadStatus to 0 and type to 2, and passes the same object to the callback.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;

final class UploadSportHttp extends Http {
    final Food food;
    final SimpleCallback callback;

    UploadSportHttp(ActivityHost host, Food food, SimpleCallback callback) {
        super(host);
        this.food = food;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data) {
        JSONArray jsonArray = data.getJSONArray("data_id_ary");
        // Only the first element is read, so the array must be present and non-empty.
        food.historyId = jsonArray.getIntValue(0);
        food.upLoadStatus = 0;
        // Type 2 matches what FoodHistoryHttp assigns to sport history entries, keeping sports
        // apart from foods, which are type 1.
        food.type = 2;
        callback.onSuccess(food);
    }
}
