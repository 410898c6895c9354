/*
 * Handles the reply to adding a food record. On success it stores the server's data_id as the
 * food's recordId, appends the food to a list in the shared FoodApi.session state, marks that
 * state dirty and runs onDone. On error it only shows a failure toast.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.ToastUtils;

final class AddFoodHttp extends Http {
    final Food food;
    final Runnable onDone;

    AddFoodHttp(ActivityHost host, Food food, Runnable onDone) {
        super(host);
        this.food = food;
        this.onDone = onDone;
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast("添加失败");
    }

    @Override
    public void onSuccess(JSONObject data) {
        FoodApi.session.dirty = true;
        // A serverId of 0 adds the food to the list at the current session index. Otherwise the
        // session index is first switched to the food's category, so the food lands in that
        // category's list.
        if (food.serverId == 0L) {
            food.recordId = data.getLong("data_id");
            FoodApi.session.foodsByDay.get(FoodApi.session.index).add(food);
        } else {
            if (FoodApi.session.index != food.category) {
                FoodApi.session.index = food.category;
            }

            food.recordId = data.getLong("data_id");
            FoodApi.session.foodsByDay.get(FoodApi.session.index).add(food);
        }
        onDone.run();
    }
}
