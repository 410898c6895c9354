/*
 * Parses the reply to PlanUtils.startPlan, which comes in one of two shapes. A reply with a
 * measurements key becomes a list of MeasuredData passed to onSuccess. Any other reply becomes a
 * DailyFoodRecord plus PlanStepItem rows built from details_list and weight, and both are passed
 * together to onError. An empty measurements array or an empty task list produces no callback at
 * all.
 */
package com.yolanda.cs10.service.plan;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.measure.MeasuredDataConverter;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.food.DailyFoodRecord;
import com.yolanda.cs10.service.food.FoodJsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PlanDetailsCallback extends Http {
	private final SimpleCallback callback;

	PlanDetailsCallback(ActivityHost activityHost, SimpleCallback callback) {
		super(activityHost);
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject json) {
		if (json.containsKey("measurements")) {
			JSONArray array = json.getJSONArray("measurements");
			// A null or empty array ends here without calling the callback, so the caller gets no
			// signal.
			if(array == null || array.size() == 0)
				return;
			List<MeasuredData> measuredDataList = new ArrayList<MeasuredData>();
			for (int i = 0; i < array.size(); i++) {
				measuredDataList.add(MeasuredDataConverter.fromJson(array.getJSONObject(i)));
			}
			callback.onSuccess(measuredDataList);
		} else {
			DailyFoodRecord ffd = new DailyFoodRecord();
			// 任务列表
			JSONArray detailsArray = json.getJSONArray("details_list");
			ffd.foodsByDay = new ArrayList<List<Food>>();
			// 当前体重
			if (json.containsKey("current_weight")) {
				ffd.weight = json.getDoubleValue("current_weight");
			} else {
				if (CurrentMeasureData.getCurrent() != null)
					ffd.weight = CurrentMeasureData.getCurrent().getWeight();
			}
			if (json.containsKey("foods")) {
				// foods is an array of arrays: the outer index is the day and the inner entries
				// are that day's foods, so [[a,b],[c]] yields two day lists of sizes 2 and 1.
				JSONArray array1 = json.getJSONArray("foods");
				List<Food> foodsPerDay;
				if (json.containsKey("food_sport_record_id"))
					ffd.recordId = json.getIntValue("food_sport_record_id");
				for (int i = 0; i < array1.size(); i++) { // 每天摄入
					foodsPerDay = new ArrayList<Food>();
					JSONArray eo = array1.getJSONArray(i);
					for (int j = 0; j < eo.size(); j++) { // 每天食物种数量
						foodsPerDay.add(FoodJsonParser.parseFood(eo.getJSONObject(j)));
					}
					ffd.foodsByDay.add(foodsPerDay);
				}
			}
			List<PlanStepItem> taskItems = new ArrayList<PlanStepItem>();
			taskItems = FoodJsonParser.toPlanItems(detailsArray);
			// Weight entries are appended after the details_list items, so they always come last
			// in the task list.
			if (json.containsKey("weight")) {
				JSONArray weightArray = json.getJSONArray("weight");
				if (weightArray != null && weightArray.size() != 0) {
					for (int i = 0; i < weightArray.size(); i++) {
						Map<String, Object> rawData = (Map<String, Object>) weightArray.getJSONObject(i);
						PlanStepItem item = FoodJsonParser.toPlanItem(rawData);
						taskItems.add(item);
					}
				}
			}
			Log.i("TAG", "eeeeeee");
			if (taskItems != null && taskItems.size() > 0) {
				Log.i("TAG", "eeeeee2e");
				callback.onError(taskItems, ffd);
			}
		}
	}
}
