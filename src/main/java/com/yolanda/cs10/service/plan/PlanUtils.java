/*
 * Helpers for the twenty-one-day plan feature. The request methods put the current user id into
 * AjaxParams and send them with Http.get or Http.put, each paired with a handler class that parses
 * the reply. The show methods turn a JSON reply that has already arrived into model lists and
 * navigate the given fragment to a new page. The remaining methods are calculations used to
 * display a plan: parsing it into calendar days, trimming it to a period, summing step values,
 * picking an icon and choosing colors.
 */
package com.yolanda.cs10.service.plan;

import android.graphics.Color;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.measure.MeasuredDataConverter;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.food.DailyFoodRecord;
import com.yolanda.cs10.service.food.FoodJsonParser;
import com.yolanda.cs10.service.plan.fragment.PlanAndProFragment;
import com.yolanda.cs10.service.plan.fragment.PlanReportFragment;
import com.yolanda.cs10.service.plan.fragment.PlanTaskInfoFragment;
import com.yolanda.cs10.service.plan.fragment.SelectPlanDataFragment;
import com.yolanda.cs10.service.plan.fragment.WheelPlanFragment;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxParams;

public class PlanUtils {
	/**
	 * Maps a plan id to its display color. Ids 1, 2 and 4 each have their own color, while 0, 3
	 * and every other id fall to the default.
	 */
	public static int getPlanColor(int planId) {
		int color;
		switch (planId) {
		case 1:
			color = Color.parseColor("#63c917");
			break;
		case 2:
			color = Color.parseColor("#D42933");
			break;

		case 4:
			color = Color.parseColor("#FFC028");
			break;
		case 0:
		default:
			color = Color.parseColor("#662D91");
			break;
		}
		return color;
	}

	/**
	 * Builds a PlanDetail from a raw plan map. Each details_step entry becomes one PlanCalendarDay
	 * whose date is the plan start plus position_of_day minus one, so day 1 lands on the start
	 * date and day 3 lands two days later. Numeric fields are read through toString and
	 * Double.parseDouble, so they may arrive as numbers or as numeric strings.
	 */
	public static PlanDetail parsePlan(Map<String, Object> rawData) {
		PlanDetail detail = new PlanDetail();
		Date planDate = DateUtils.parseDay((String) rawData.get("plan_start_date"));
		List<Map<String, Object>> detailsStep = (List<Map<String, Object>>) rawData.get("details_step");
		List<PlanCalendarDay> details = new ArrayList<PlanCalendarDay>(detailsStep.size());
		PlanCalendarDay item;
		if (detailsStep.size() > 0) {
			int day;
			for (int i = 0; i < detailsStep.size(); i++) {
				Map<String, Object> json = detailsStep.get(i);
				// The cast unboxes through Integer, so position_of_day must arrive as a JSON
				// integer.
				day = (int) json.get("position_of_day");
				item = new PlanCalendarDay();
				item.day = day;
				item.date = DateUtils.addDays(planDate, item.day - 1);
				item.intakeCalorie = Double.parseDouble(json.get("weight").toString());
				item.burnCalorie = Double.parseDouble(json.get("bodyfat").toString());

				// 目标值
				item.intakeTarget = Double.parseDouble(json.get("expect_intake_value").toString());
				item.burnTarget = Double.parseDouble(json.get("expect_consume_value").toString());

				// 实际进度
				item.intakeProgress = Double.parseDouble(json.get("actual_intake_value").toString());
				item.burnProgress = Double.parseDouble(json.get("actual_consume_value").toString());

				details.add(item);
			}
		}
		detail.days = details;
		detail.name = (String) rawData.get("plan");
		detail.intent = (String) rawData.get("profession");
		detail.calorie = Double.parseDouble(rawData.get("intent_weight").toString());
		detail.date = planDate;
		return detail;
	}

	/**
	 * Asks the server to create plan details for the given measurement and day. The Date parameter
	 * is sent as created_date, and r runs once the request succeeds.
	 */
	public static void createPlanDetail(ActivityHost activity, MeasuredData pre, Date capacity, Runnable r) {
		AjaxParams params = new AjaxParams();
		params.put("user_id", CurrentUser.getCurrentUserId());
		params.put("measurement_id", pre.getServerId());
		params.put("created_date", DateUtils.formatDay(capacity));
		Http.put("v5/twentyone_plans/details_create.json", params, new PlanRunnableHttp(activity, r));
	}
	
	/**
	 * Loads the user's plan state; UserPlanStartHttp reports either an existing plan or the data
	 * needed to choose one.
	 */
	public static void startUserPlan(ActivityHost activity, PlanLoadListener listener){
		AjaxParams params = new AjaxParams();
		params.put("user_id", CurrentUser.getCurrentUserId());
		Http.get("v5/twentyone_plans/user_plan_start.json", params, new UserPlanStartHttp(activity, listener));
	}
	
	public static void loadDetailsStep(ActivityHost host, PlanLoadCallback callback){
		AjaxParams params = new AjaxParams();
		params.put("user_id", "" + CurrentUser.getCurrentUserId());
		Http.get("v5/twentyone_plans/details_step.json", params, new PlanDataResponseHandler(host, callback));
	}
	
	public static void cancelUserPlan(ActivityHost host, Runnable r){
		AjaxParams params = new AjaxParams();
		params.put("user_id", "" + CurrentUser.getCurrentUserId());
		Http.put("v5/twentyone_plans/user_plan_cancel.json", params, new RunnableResponseHandler(host, r));
	}
	
	/**
	 * The same day is sent as both created_date and current_date. PlanDetailsCallback then decides
	 * from the reply's keys whether the callback receives measurements or tasks with foods.
	 */
	public static void startPlan(ActivityHost activityHost, Date date, final SimpleCallback<Object> callback) {
		AjaxParams param = new AjaxParams();
		param.put("user_id", CurrentUser.getCurrentUserId());
		param.put("created_date", DateUtils.formatDay(date));
		param.put("current_date", DateUtils.formatDay(date));
		Http.get("v5/twentyone_plans/plan_start.json", param, new PlanDetailsCallback(activityHost, callback));
	}
	
	/**
	 * ids must hold at least two entries: ids[0] is sent as plan_id and ids[1] as profession_id.
	 */
	public static void createUserPlan(ActivityHost host, String[] ids, MeasuredData data, PlanMessageListener callback){
		AjaxParams param = new AjaxParams();
		param.put("user_id", "" + CurrentUser.getCurrentUserId());
		param.put("plan_id", ids[0]);
		param.put("profession_id", ids[1]);
		param.put("measurement_id", "" + data.getServerId());
		Http.put("v5/twentyone_plans/user_plan_create.json", param, new CreateUserPlanHttp(host, callback));
	}
	
	/**
	 * The fragment acts both as the request host and as the page that navigates to the history
	 * report.
	 */
	public static void loadPlanList(BaseFragment activity){
		AjaxParams params = new AjaxParams();
		params.put("user_id", "" + CurrentUser.getCurrentUserId());
		Http.get("v5/twentyone_plans/user_plan_list.json", params, new PlanHistoryHttp(activity, activity));
	}
	
	/**
	 * Opens the plan-and-profession chooser from a reply. A missing or empty measurements array
	 * shows a toast, while an empty plan or profession array returns without any message.
	 * Otherwise all three lists go to a new PlanAndProFragment.
	 */
	public static void showPlanAndPro(BaseFragment activity, JSONObject json){
		JSONArray array = json.getJSONArray("measurements");	
		if(array == null || array.size() == 0){
			ToastUtils.showToast(activity.getResources().getString(R.string.calender_turnto_null));
			return;
		}			
		List<MeasuredData> measuredDataList = new ArrayList<MeasuredData>();							
		if (array != null && array.size() != 0) {
			for (int i = 0; i < array.size(); i++) {
				measuredDataList.add(MeasuredDataConverter.fromJson(array.getJSONObject(i)));
			}
		}															
		JSONArray planArray = json.getJSONArray("plan");
		JSONArray professionArray = json.getJSONArray("profession");
		if(planArray == null || planArray.size() <= 0 || professionArray == null || professionArray.size() <= 0
				 || measuredDataList == null ||measuredDataList.size() == 0)
			return;
		List<PlanGoalItem> goalItems = new ArrayList<PlanGoalItem>();
		for(int i = 0; i < planArray.size(); i++){
			goalItems.add(PlanParser.parsePlanItem(planArray.getJSONObject(i)));
		}
		List<ExercisePlanItem> exercisePlanItems = new ArrayList<ExercisePlanItem>();				
		for(int i = 0; i < professionArray.size(); i++){
			Map<String, Object> rawData = (Map<String, Object>) professionArray.getJSONObject(i);
			exercisePlanItems.add(PlanParser.parseExercisePlanItem(rawData));
		}
		PlanAndProFragment fragment = new PlanAndProFragment();
		fragment.setAllData(goalItems, exercisePlanItems, measuredDataList);
		activity.turnTo(fragment);
	}
	
	public static void loadCurrentPlanDatas(BaseFragment activity, final SimpleCallback<List<MeasuredData>> callback){
		AjaxParams params = new AjaxParams();
		params.put("user_id", CurrentUser.getCurrentUserId());
		Http.put("v5/twentyone_plans/get_current_user_plan_datas.json", params, new PlanDetailResponseHandler(activity, callback, activity));
	}
	
	/**
	 * Opens a report page for a single plan parsed from the raw reply map.
	 */
	public static void showPlanReport(BaseFragment activity, Map<String, Object> rawData){
		final PlanDetail detail = PlanUtils.parsePlan(rawData);
		if(detail != null){
			PlanReportFragment fragment = new PlanReportFragment();
			fragment.initPlanResult(detail, 3);
			activity.turnTo(fragment);
		}
	}
	
	/**
	 * 仅保留PlanDetail对象中指定时段（第a至b天）的数据
	 * 
	 * @param type 时段类型
	 */
	public static void filterSteps(PlanDetail detail, int type) {
		// Types 0, 1 and 3 keep days 1–7, 8–14 and 1–21. Any other type leaves both bounds at -1,
		// so every day is removed. The list is edited in place through the iterator, so
		// detail.days must be modifiable.
		int a = -1, b = -1;
		switch (type) {
		case 0:
			a = 1;
			b = 7;
			break;
		case 1:
			a = 8;
			b = 14;
			break;
		case 3:
			a = 1;
			b = 21;
			break;
		}
		for (Iterator<PlanCalendarDay> itor = detail.days.iterator(); itor.hasNext();) {
			PlanCalendarDay day = itor.next();
			if (!(day.day >= a && day.day <= b))
				itor.remove();
		}
	}
	
	/**
	 * 汇总计划值
	 */
	public static double[] sumPlanValues(List<PlanStepItem> actualItems) {
		// Reads the list by position. Item 0 supplies sumA1 and sumA2 from its first two values,
		// items 1 to 6 add their first value into all1, items 7 and 8 add theirs into all2, and
		// later items are ignored. For example, a first value of 5 at every index from 1 to 8
		// gives all1 = 30 and all2 = 10. Each value read must be an integer string.
		int sumA1 = 0, sumA2 = 0, all1 = 0, all2 = 0;
		for (int i = 0; i < actualItems.size(); i++) {
			PlanStepItem item = actualItems.get(i);
			PlanStepItem step = item;
			if (i == 0) {
				sumA1 = Integer.parseInt(step.getValues()[0]);
				sumA2 = Integer.parseInt(step.getValues()[1]);
			} else if (i > 0 && i <= 6) {
				all1 += Integer.parseInt(step.getValues()[0]);
			} else if (i > 6 && i <= 8) {
				all2 += Integer.parseInt(step.getValues()[0]);
			}
		}
		double[] result = new double[4];
		result[0] = sumA1;
		result[1] = sumA2;
		result[2] = all1;
		result[3] = all2;
		return result;
	}
	
	/**
	 * 计算计划图标
	 */
	public static int[] getPlanIcon(double burnTarget) {
		// Each range divides by its own unit and rounds to a count of icons: 50 gives round(2.5) =
		// 3 candies, 250 gives round(1.67) = 2 ice creams, and 1300 gives round(2.17) = 2 cakes.
		int iconId;
		int imageRevertIndex;
		double imageRevertFloat;
		int[] result = new int[2];
		if (burnTarget <= 100) {// 1-100 1份到5份 糖果
			imageRevertFloat = (int) Math.round(burnTarget / 20);
			imageRevertIndex = (int) imageRevertFloat;
			iconId = R.drawable.plan_candy;
			result[0] = iconId;
			result[1] = imageRevertIndex;
		} else if (burnTarget <= 300) {// 100-300 1份到2份 冰淇淋
			imageRevertFloat = (int) Math.round(burnTarget / 150);
			imageRevertIndex = (int) imageRevertFloat;
			iconId = R.drawable.plan_ice_cream;
			result[0] = iconId;
			result[1] = imageRevertIndex;
		} else if (burnTarget <= 600) {// 300-600 1份到2份 鸡腿
			imageRevertFloat = (int) Math.round(burnTarget / 300);
			imageRevertIndex = (int) imageRevertFloat;
			iconId = R.drawable.plan_ried_leg;
			result[0] = iconId;
			result[1] = imageRevertIndex;
		} else {// >600 蛋糕1 ~N
			imageRevertFloat = (int) Math.round(burnTarget / 600);
			imageRevertIndex = (int) imageRevertFloat;
			iconId = R.drawable.plan_cake;
			result[0] = iconId;
			result[1] = imageRevertIndex;
		}
		// A count that rounds to zero, such as 8 giving round(0.4) = 0, returns null, so callers
		// must handle a null array.
		return result[1] == 0 ? null : result;
	}
	
	/**
	 * 报告器列表的着色：首项为计划颜色，其余两项依差值取绿或红
	 */
	public static int[] getPlanColors(int planId, final double[] result) {
		// Index 0 follows the plan color. Index 1 starts as the plan-1 color and index 2 as the
		// plan-2 color.
		int[] colors = new int[] { PlanUtils.getPlanColor(planId), Color.parseColor("#63C917"), Color.parseColor("#D42933") };
		// With result {900, 300, 1000, 200}, the first difference is -100, so index 1 switches to
		// the plan-2 color. The second difference is 100, so index 2 keeps the plan-2 color.
		double eatprecent = result[0] - result[2];
		double runprecent = result[1] - result[3];
		if (eatprecent < 0)
			colors[1] = Color.parseColor("#D42933");
		if (runprecent < 0)
			colors[2] = Color.parseColor("#63C917");
		return colors;
	}
	
	/**
	 * FinishPlanHttp runs r only when the reply carries finish_flag 1.
	 */
	public static void finishUserPlan(ActivityHost host, Runnable r){
		AjaxParams params = new AjaxParams(); 
		params.put("user_id", CurrentUser.getCurrentUserId());
		Http.put("v5/twentyone_plans/user_plan_finish.json", params, new FinishPlanHttp(host, r));
	}
	
	/**
	 * QuicklyButtonHttp reads quickly_flag from the reply and picks which show method below opens
	 * the next page.
	 */
	public static void loadQuicklyButton(BaseFragment activity){
		AjaxParams params = new AjaxParams();
		params.put("user_id", CurrentUser.getCurrentUserId());
		Http.get("v5/twentyone_plans/quickly_button.json", params, new QuicklyButtonHttp(activity, activity));
	}
	
	/**
	 * Builds task rows from details_list followed by the weight entries and opens them in a
	 * PlanTaskInfoFragment in state 4. With no rows, nothing opens.
	 */
	public static void showTaskInfo(BaseFragment activity, JSONObject json) {
		// 任务列表
		JSONArray detailsArray = json.getJSONArray("details_list");
		List<PlanStepItem> taskItems = new ArrayList<PlanStepItem>();
		taskItems = FoodJsonParser.toPlanItems(detailsArray);
		JSONArray weightArray = json.getJSONArray("weight");
		if (weightArray != null && weightArray.size() != 0) {
			for (int i = 0; i < weightArray.size(); i++) {
				Map<String, Object> rawData = (Map<String, Object>) weightArray.getJSONObject(i);
				PlanStepItem item = FoodJsonParser.toPlanItem(rawData);
				taskItems.add(item);
			}
		}
		if (taskItems == null || taskItems.size() == 0)
			return;
		PlanTaskInfoFragment taskInfoFragment = new PlanTaskInfoFragment();
		taskInfoFragment.setData(taskItems);
		taskInfoFragment.setState(4);
		activity.turnTo(taskInfoFragment);
	}
	
	/**
	 * Uses the same food and task parsing as the non-measurement branch of PlanDetailsCallback,
	 * but the result opens a WheelPlanFragment instead of going to a callback. The food record is
	 * filled only when a foods key exists, and no page opens without task rows.
	 */
	public static void showWheelPlan(BaseFragment activity, JSONObject json) {
		DailyFoodRecord ffd = new DailyFoodRecord();
		ffd.foodsByDay = new ArrayList<List<Food>>();
		if (json.containsKey("foods")) {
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
		// 任务列表
		JSONArray detailsArray = json.getJSONArray("details_list");
		List<PlanStepItem> taskItems = new ArrayList<PlanStepItem>();
		taskItems = FoodJsonParser.toPlanItems(detailsArray);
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
		if (taskItems == null || taskItems.size() == 0)
			return;
		WheelPlanFragment taskInfoFragment = new WheelPlanFragment();
		taskInfoFragment.setData(taskItems);
		taskInfoFragment.setFfd(ffd);
		activity.turnTo(taskInfoFragment);
	}
	
	/**
	 * Reads the singular measurement key, unlike showPlanAndPro. An empty array shows the same
	 * toast text, and the parsed list opens in a SelectPlanDataFragment.
	 */
	public static void showSelectPlanData(BaseFragment activity, JSONObject json){
		JSONArray array = json.getJSONArray("measurement");	
		if(array == null || array.size() == 0){
			ToastUtils.showToast(activity.getResources().getString(R.string.calender_turnto_null));
			return;
		}			
		List<MeasuredData> measuredDataList = new ArrayList<MeasuredData>();							
		for (int i = 0; i < array.size(); i++) {
			measuredDataList.add(MeasuredDataConverter.fromJson(array.getJSONObject(i)));
		}															
		if(AirhealthRequests.isEmpty(measuredDataList))
			return;
		SelectPlanDataFragment fragment = new SelectPlanDataFragment();
		fragment.setData(measuredDataList);
		activity.turnTo(fragment);
	}
}
