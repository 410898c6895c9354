/*
 * Turns one diet-list response into three Food lists and passes them to the
 * FoodCategoriesCallback. Entries in "single_food" and "cooked_food" are built from maps, while
 * entries in "collects" are parsed as full foods. The collected list is also stored in the shared
 * FoodApi.session as morningFoods. A response object with no keys is ignored entirely.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Food;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class DietListHttp extends Http {
    final FoodCategoriesCallback listener;

    DietListHttp(com.yolanda.cs10.base.ActivityHost activityHost, FoodCategoriesCallback listener) {
        super(activityHost);
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        if (jsonObject.size() > 0) {
            List<Food> commonFooddList = new ArrayList<Food>();
            List<Food> cookedFoodList = new ArrayList<Food>();
            List<Food> dietCollectList = new ArrayList<Food>();
            JSONArray singleFoodAry = jsonObject.getJSONArray("single_food");
            if (singleFoodAry.size() > 0) {
                for (int i = 0; i < singleFoodAry.size(); i++) {
                    // Category entries go through fromMap rather than parseFood, unlike the
                    // collects array further down.
                    Map groupMap = singleFoodAry.getJSONObject(i);
                    commonFooddList.add(FoodJsonParser.fromMap(groupMap));
                }
            }

            JSONArray cookedFoodAry = jsonObject.getJSONArray("cooked_food");
            if (cookedFoodAry.size() > 0) {
                for (int i = 0; i < cookedFoodAry.size(); i++) {
                    Map groupMap = cookedFoodAry.getJSONObject(i);
                    cookedFoodList.add(FoodJsonParser.fromMap(groupMap));
                }
            }

            JSONArray collectsAry = jsonObject.getJSONArray("collects");
            if (collectsAry.size() > 0) {
                for (int i = 0; i < collectsAry.size(); i++) {
                    JSONObject collectObject = collectsAry.getJSONObject(i);
                    dietCollectList.add(FoodJsonParser.parseFood(collectObject));
                }
            }

            // The session is updated before the emptiness check, so the collected list is stored
            // even when the listener is not called.
            FoodApi.session.morningFoods = dietCollectList;
            // The listener is skipped unless both the single and the cooked lists have at least
            // one entry; an empty collects list on its own does not block it.
            if (commonFooddList.size() <= 0 || cookedFoodList.size() <= 0)
                return;

            listener.onCategoriesLoaded(commonFooddList, cookedFoodList, dietCollectList);
        }
    }
}
