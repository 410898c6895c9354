/*
 * After the server accepts a replacement, puts the food at index in the current session list,
 * marks the session dirty and runs onDone.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Food;

final class ReplaceFoodHttp extends Http {
    final int index;
    final Food food;
    final Runnable onDone;

    ReplaceFoodHttp(ActivityHost host, int index, Food food, Runnable onDone) {
        super(host);
        this.index = index;
        this.food = food;
        this.onDone = onDone;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // set needs an index that already exists: the list keeps its size and the old entry is
        // dropped.
        FoodApi.session.foodsByDay.get(FoodApi.session.index).set(index, food);
        FoodApi.session.dirty = true;
        onDone.run();
    }
}
