/*
 * Once the server confirms, marks a food as uploaded by setting both upLoadStatus and check_status
 * to 1, then passes the same food object to the callback. The response body itself is not read.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;

final class MarkUploadedHttp extends Http {
    final Food food;
    final SimpleCallback callback;

    MarkUploadedHttp(ActivityHost host, Food food, SimpleCallback callback) {
        super(host);
        this.food = food;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data) {
        food.upLoadStatus = 1;
        food.check_status = 1;
        callback.onSuccess(food);
    }
}
