/*
 * Parses one of four category lists. The request url decides which array key to read, each entry
 * becomes a Food through FoodJsonParser.parseCategoryFood (name and category_id only), and the
 * resulting list is passed to the callback.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;

import java.util.ArrayList;
import java.util.List;

final class FoodCategoryHttp extends Http {
    final String url;
    final SimpleCallback callback;

    FoodCategoryHttp(ActivityHost host, String url, SimpleCallback callback) {
        super(host);
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data) {
        JSONArray jsonArray = null;
        // The url must match one of these strings exactly. For example, select_menu_category.json
        // reads menu_category, while any other url leaves jsonArray null.
        if (url.equals("v5/foods_and_sports/select_food_category.json")) {
            jsonArray = data.getJSONArray("food_category");
        } else {
            if (url.equals("v5/foods_and_sports/select_menu_category.json")) {
                jsonArray = data.getJSONArray("menu_category");
            } else if (url.equals("v5/foods_and_sports/select_exercise_category.json")) {
                jsonArray = data.getJSONArray("exercise_category");
            } else if (url.equals("v5/foods_and_sports/get_nutrition.json")) {
                jsonArray = data.getJSONArray("nutrition");
            }
        }

        // A null or empty array skips the callback entirely, so the caller hears nothing for an
        // empty or unknown category. Entries keep the server's order.
        if (jsonArray != null && !jsonArray.isEmpty()) {
            List<Food> list = new ArrayList<Food>();
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                Food food = FoodJsonParser.parseCategoryFood(object);
                list.add(food);
            }

            callback.onSuccess(list);
        }
    }
}
