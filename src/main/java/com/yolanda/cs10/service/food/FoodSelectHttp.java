/*
 * On a successful response the body is discarded and the Food supplied at construction is handed
 * to the SimpleCallback, so the caller gets back the item it selected.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;

final class FoodSelectHttp extends Http {
    final SimpleCallback callback;
    final Food food;

    FoodSelectHttp(com.yolanda.cs10.base.ActivityHost activityHost, SimpleCallback callback, Food food) {
        super(activityHost);
        this.callback = callback;
        this.food = food;
    }

    @Override
    public void onSuccess(JSONObject object) {
        callback.onSuccess(food);
    }
}
