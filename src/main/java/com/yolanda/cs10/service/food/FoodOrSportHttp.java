/*
 * Parses one paged response that carries either a "foods" or a "sports" array into a Food list and
 * reports it, with the page count, to a PagedFoodCallback. On error it reports a null list and
 * zero pages.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Food;

import java.util.ArrayList;
import java.util.List;

final class FoodOrSportHttp extends Http {
    final PagedFoodCallback listener;

    FoodOrSportHttp(com.yolanda.cs10.base.ActivityHost activityHost, PagedFoodCallback listener) {
        super(activityHost);
        this.listener = listener;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        listener.onPageLoaded(null, 0);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        List<Food> foodList = new ArrayList<Food>();
        JSONArray foodsAry = null;
        if (jsonObject.containsKey("foods")) {
            foodsAry = jsonObject.getJSONArray("foods");
        }

        // When both keys are present, "sports" replaces "foods", so at most one array is ever
        // parsed.
        if (jsonObject.containsKey("sports")) {
            foodsAry = jsonObject.getJSONArray("sports");
        }

        int pages = 1;
        if (!jsonObject.get("page").equals("")) {
            pages = jsonObject.getInteger("page");
        }

        // With neither key present, foodsAry stays null and an empty list is reported.
        if (foodsAry != null && foodsAry.size() > 0) {
            for (int j = 0; j < foodsAry.size(); j++) {
                JSONObject singleFoodObject = foodsAry.getJSONObject(j);
                foodList.add(FoodJsonParser.parseFood(singleFoodObject));
            }
        }

        listener.onPageLoaded(foodList, pages);
    }
}
