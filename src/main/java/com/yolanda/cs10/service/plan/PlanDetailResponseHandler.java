/*
 * Handles a plan-detail server response according to its page_type. A measurement page becomes a
 * list of MeasuredData passed to the callback. Any other page becomes a list of step items shown
 * in a new WheelPlanFragment opened through the navigator fragment.
 */
package com.yolanda.cs10.service.plan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.measure.MeasuredDataConverter;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.food.FoodJsonParser;
import com.yolanda.cs10.service.plan.fragment.WheelPlanFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PlanDetailResponseHandler extends Http {
    final BaseFragment navigator;
    final SimpleCallback measureCallback;

    PlanDetailResponseHandler(ActivityHost activityHost, SimpleCallback callback, BaseFragment navigator) {
        super(activityHost);
        this.measureCallback = callback;
        this.navigator = navigator;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // A null or empty response stops here, so neither the callback nor the navigator is
        // reached.
        if (response == null || response.size() <= 0) {
            return;
        }
        // page_type has to be present: a missing value leaves ptype null, and the equals call
        // below then throws.
        String ptype = (String) response.get("page_type");
        if (ptype.equals("measurement")) {
            JSONArray jsonArray = response.getJSONArray("measurement_ary");
            // An empty or missing measurement array ends the handling quietly, and the callback is
            // not called.
            if (jsonArray == null || jsonArray.size() == 0) {
                return;
            }
            List<MeasuredData> datas = new ArrayList<MeasuredData>();
            for (int i = 0; i < jsonArray.size(); i++) {
                // Elements are converted in array order, so the list passed to the callback keeps
                // the server's order.
                datas.add(MeasuredDataConverter.fromJson(jsonArray.getJSONObject(i)));
            }
            measureCallback.onSuccess(datas);
        } else {
            JSONArray jsonArray = response.getJSONArray("details_show");
            if (jsonArray == null || jsonArray.size() == 0) {
                return;
            }
            List<PlanStepItem> stages = new ArrayList<PlanStepItem>();
            stages = FoodJsonParser.toPlanItems(jsonArray);
            // Entries in the optional weight array are appended after the details_show items, so
            // they come last in the data given to WheelPlanFragment.
            if(response.containsKey("weight")){
                JSONArray measures = response.getJSONArray("weight");
                if(measures != null && measures.size() != 0){
                    for(int i = 0 ; i < measures.size() ; i ++){
                        stages.add(FoodJsonParser.toPlanItem((Map) measures.getJSONObject(i)));
                    }
                }
                
            }
            if(stages != null && stages.size() > 0){
                WheelPlanFragment f = new WheelPlanFragment();
                f.setData(stages);
                navigator.turnTo(f);
            }
        }
    }
}
