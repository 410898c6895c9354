/*
 * Handles the reply to PlanUtils.startUserPlan, which comes in two shapes. A non-empty
 * plan_start_date means a plan is running, so the whole reply is parsed as a PlanDetail and given
 * to onPlanLoaded. Otherwise the measurements, plan and profession arrays are parsed into lists
 * for onDataLoaded.
 */
package com.yolanda.cs10.service.plan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.measure.MeasuredDataConverter;
import com.yolanda.cs10.model.MeasuredData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class UserPlanStartHttp extends Http {
	private final PlanLoadListener callback;
	
	UserPlanStartHttp(ActivityHost host, PlanLoadListener callback) {
		super(host);
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject json) {
		// plan_start_date must be present as a string; an empty string selects the plan-choice
		// branch.
		if(((String) json.get("plan_start_date")).length() > 0){
			PlanDetail planDetial =  PlanUtils.parsePlan(json);
			callback.onPlanLoaded(planDetial);
		} else {
			JSONArray array = json.getJSONArray("measurements");
			JSONArray planArray = json.getJSONArray("plan");
			JSONArray professionArray = json.getJSONArray("profession");
			
			// Each list must be non-empty before onDataLoaded fires. Any empty or missing array
			// ends the method without notifying the listener, unlike showPlanAndPro, which shows a
			// toast for missing measurements.
			if(array == null || array.size() == 0)
				return;
			List<MeasuredData> measuredDataList = new ArrayList<MeasuredData>();
			List<PlanGoalItem> goalItems = new ArrayList<PlanGoalItem>();
			List<ExercisePlanItem> exercisePlanItems = new ArrayList<ExercisePlanItem>();
			if (array != null && array.size() != 0) {
				for (int i = 0; i < array.size(); i++) {
					measuredDataList.add(MeasuredDataConverter.fromJson(array.getJSONObject(i)));
				}
			}
			if(planArray == null || planArray.size() <= 0 || professionArray == null || professionArray.size() <= 0)
				return;
			for(int i = 0; i < planArray.size(); i++){
				goalItems.add(PlanParser.parsePlanItem(planArray.getJSONObject(i)));
			}
			for(int i = 0; i < professionArray.size(); i++){
				Map<String, Object> rawData = (Map<String, Object>) professionArray.getJSONObject(i);
				exercisePlanItems.add(PlanParser.parseExercisePlanItem(rawData));
			}
			if(measuredDataList == null || measuredDataList.size() == 0)
				return;
			if( goalItems == null || goalItems.size() == 0)
				return;
			if(exercisePlanItems == null || exercisePlanItems.size() == 0)
				return;
			
			callback.onDataLoaded(goalItems, exercisePlanItems, measuredDataList);
		}
	}
	
}
