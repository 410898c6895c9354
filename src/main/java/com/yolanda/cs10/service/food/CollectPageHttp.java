/*
 * Handles the response to a paged request for collected foods. On success it parses each entry of
 * the "collects" array into a Food and passes the list, with the page count, to the
 * PagedFoodCallback. On error it reports a null list and zero pages.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.model.Food;

import java.util.ArrayList;
import java.util.List;

final class CollectPageHttp extends Http {
    final PagedFoodCallback listener;

    CollectPageHttp(com.yolanda.cs10.base.ActivityHost activityHost, PagedFoodCallback listener) {
        super(activityHost);
        this.listener = listener;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // A null list with zero pages is how a failure reaches the listener.
        listener.onPageLoaded(null, 0);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        List<Food> singCollectsFoods = new ArrayList<Food>();
        JSONArray collectsAry = jsonObject.getJSONArray("collects");

        // One page is assumed when "page" holds an empty string; any other value is read as an
        // integer.
        int pages = 1;
        if (!jsonObject.get("page").equals("")) {
            pages = jsonObject.getInteger("page");
        }

        if (collectsAry.size() > 0) {
            for (int j = 0; j < collectsAry.size(); j++) {
                JSONObject singleFoodObject = collectsAry.getJSONObject(j);
                singCollectsFoods.add(FoodJsonParser.parseFood(singleFoodObject));
            }
        }

        listener.onPageLoaded(singCollectsFoods, pages);
    }
}
