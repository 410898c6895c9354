/*
 * After the server accepts a food for a meal, stores data_id as recordId, appends the food to the
 * session list for that meal, marks the session dirty and runs onDone.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Food;

final class AddFoodToMealHttp extends Http {
    final Food food;
    final Runnable onDone;

    AddFoodToMealHttp(ActivityHost host, Food food, Runnable onDone) {
        super(host);
        this.food = food;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // The target list is the food's category shifted by 6; for example, category 1 selects
        // list 7. The session index is moved there, so later edits also use that list.
        int index = food.category;
        index += 6;
        if (FoodApi.session.index != index) {
            FoodApi.session.index = index;
        }
        food.recordId = data.getLong("data_id");
        FoodApi.session.foodsByDay.get(FoodApi.session.index).add(food);
        FoodApi.session.dirty = true;
        onDone.run();
    }
}
