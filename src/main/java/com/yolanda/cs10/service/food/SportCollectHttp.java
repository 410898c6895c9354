/*
 * Builds two Food lists from a sport response: "sport" entries through fromMap and "collects"
 * entries through parseFood. The collected list is stored in FoodApi.session.morningFoods and both
 * lists go to the SportCategoriesCallback. The diet-list handler writes the same morningFoods
 * field, so whichever response is handled last sets it.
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

final class SportCollectHttp extends Http {
    final SportCategoriesCallback listener;

    SportCollectHttp(com.yolanda.cs10.base.ActivityHost activityHost, SportCategoriesCallback listener) {
        super(activityHost);
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {

        if (jsonObject.size() > 0) {
            List<Food> sportFoodList = new ArrayList<Food>();
            List<Food> sportCollectList = new ArrayList<Food>();
            JSONArray sportFoodAry = jsonObject.getJSONArray("sport");
            for (int i = 0; i < sportFoodAry.size(); i++) {
                Map groupMap = sportFoodAry.getJSONObject(i);
                sportFoodList.add(FoodJsonParser.fromMap(groupMap));
            }

            JSONArray collectsAry = jsonObject.getJSONArray("collects");
            for (int i = 0; i < collectsAry.size(); i++) {
                JSONObject collectObject = collectsAry.getJSONObject(i);
                sportCollectList.add(FoodJsonParser.parseFood(collectObject));
            }

            // This is stored before the check below, so collects reach the session even when no
            // sport categories came back.
            FoodApi.session.morningFoods = sportCollectList;
            // An empty sport list stops here and the listener is not told.
            if (sportFoodList.size() <= 0) {
                return;
            }
            listener.onSportCategoriesLoaded(sportFoodList, sportCollectList);
        }
    }
}
