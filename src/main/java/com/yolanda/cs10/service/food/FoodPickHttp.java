/*
 * Request handler that, on success, ignores the response body and passes the Food it was built
 * with to the SimpleCallback. This lets the caller know which item the finished request concerned.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;

final class FoodPickHttp extends Http {
    final SimpleCallback callback;
    final Food food;

    FoodPickHttp(com.yolanda.cs10.base.ActivityHost activityHost, SimpleCallback callback, Food food) {
        super(activityHost);
        this.callback = callback;
        this.food = food;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        callback.onSuccess(food);
    }
}
