/*
 * Loads a page of history entries. Each entry is parsed by FoodJsonParser.parseHistoryFood, saved
 * locally with its new local id stored on it, and collected into a list that goes to the callback.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.DataAccess;

import java.util.ArrayList;
import java.util.List;

final class FoodHistoryHttp extends Http {
    final String url;
    final SimpleCallback callback;

    FoodHistoryHttp(ActivityHost host, String url, SimpleCallback callback) {
        super(host);
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data) {
        data.getIntValue("total_page");
        JSONArray jsonArray = data.getJSONArray("history_ary");
        // A missing or empty history array skips the callback.
        if (jsonArray != null && !jsonArray.isEmpty()) {
            List<Food> list = new ArrayList<Food>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Food food = FoodJsonParser.parseHistoryFood(object);
                // The sport history endpoint marks every entry as type 2, the same value
                // UploadSportHttp assigns. For other urls the entry keeps any food_type it was
                // parsed with.
                if (url.equals("v5/foods_and_sports/get_history_for_sport.json")) {
                    food.type = 2;
                }
                list.add(food);
                // The food is already in the list, so the local id returned by saveAndGetId is
                // seen by the callback's list as well.
                food.setLocalId(DataAccess.saveAndGetId(food));
            }

            callback.onSuccess(list);
        }
    }
}
