/*
 * Fetches the review status of a food. It copies check_status and check_demo onto the food, saves
 * it with DataAccess.update2, then passes the same food object to the callback.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.DataAccess;

final class FoodCheckHttp extends Http {
    final Food food;
    final SimpleCallback callback;

    FoodCheckHttp(ActivityHost host, Food food, SimpleCallback callback) {
        super(host);
        this.food = food;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data) {
        // getIntValue returns 0 when check_status is missing, unlike getInteger.
        int checkStatus = data.getIntValue("check_status");
        String checkDemo = data.getString("check_demo");
        food.checkDemo = checkDemo;
        food.check_status = checkStatus;
        DataAccess.update2(food);
        callback.onSuccess(food);
    }
}
