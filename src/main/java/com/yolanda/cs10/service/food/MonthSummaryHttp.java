/*
 * Builds a month of calendar summaries. It creates one CalendarDay per month_datas entry, holding
 * that day's base, intake and consumed calories and its date, and passes the list to the callback.
 */
package com.yolanda.cs10.service.food;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

import java.util.ArrayList;
import java.util.List;

final class MonthSummaryHttp extends Http {
    final FoodListCallback callback;

    MonthSummaryHttp(ActivityHost host, FoodListCallback callback) {
        super(host);
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject data) {
        List<CalendarDay> list = new ArrayList<CalendarDay>();
        // datas_length must be present, since getInteger's boxed value is unboxed into an int.
        int length = data.getInteger("datas_length");
        // Only a positive datas_length reads month_datas. Zero or a negative value still calls the
        // callback, with an empty list. The loop follows the array's real size rather than
        // datas_length.
        if (length > 0) {
            JSONArray jsonArray = data.getJSONArray("month_datas");
            for (int i = 0; i < jsonArray.size(); i++) {
                CalendarDay day = new CalendarDay();
                JSONObject dayObj = jsonArray.getJSONObject(i);
                day.baseCalorie = dayObj.getInteger("basic_calorie");
                day.intakeCalorie = dayObj.getInteger("total_intake_calorie");
                day.consumeCalorie = dayObj.getInteger("total_consume_calorie");
                day.date = dayObj.getDate("current_date");
                list.add(day);
            }
        }

        callback.onFoodsLoaded(list);
    }
}
