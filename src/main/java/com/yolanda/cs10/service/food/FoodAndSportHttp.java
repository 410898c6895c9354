/*
 * Merges the "foods" and "sports" arrays of one paged response into a single Food list, foods
 * first. The list is saved as FoodApi.session.eveningFoods and reported, with the page count, to
 * the FoodPageCallback. On error the callback gets a null list and zero pages, and the session is
 * left as it was.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Food;

import java.util.ArrayList;
import java.util.List;

final class FoodAndSportHttp extends Http {
    final FoodPageCallback listener;

    FoodAndSportHttp(com.yolanda.cs10.base.ActivityHost activityHost, FoodPageCallback listener) {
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
        // Defaults to one page when "page" is an empty string; otherwise the field is read as an
        // integer.
        int pages = 1;
        if (!jsonObject.get("page").equals("")) {
            pages = jsonObject.getInteger("page");
        }

        // Either array may be absent, and a missing key just adds nothing, so a response with
        // neither key yields an empty list rather than null.
        if (jsonObject.containsKey("foods")) {
            JSONArray foodsAry = jsonObject.getJSONArray("foods");

            if (foodsAry.size() > 0) {
                for (int j = 0; j < foodsAry.size(); j++) {
                    JSONObject singleFoodObject = foodsAry.getJSONObject(j);
                    foodList.add(FoodJsonParser.parseFood(singleFoodObject));
                }
            }

        }


        // Sport entries are appended after the foods through the same parseFood call, so both
        // kinds end up as Food objects in one list.
        if (jsonObject.containsKey("sports")) {
            JSONArray sportsAry = jsonObject.getJSONArray("sports");

            if (sportsAry.size() > 0) {
                for (int j = 0; j < sportsAry.size(); j++) {
                    JSONObject singleFoodObject = sportsAry.getJSONObject(j);
                    foodList.add(FoodJsonParser.parseFood(singleFoodObject));
                }

            }
        }

        FoodApi.session.eveningFoods = foodList;
        listener.onPageLoaded(foodList, pages);
    }
}
