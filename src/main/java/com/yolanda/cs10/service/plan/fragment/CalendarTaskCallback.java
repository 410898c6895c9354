/*
 * Branches like the calendar-select callback, but toward the task detail page. Measurements open a
 * SelectPlanDataFragment flagged through setGoTaskInfo(true), and plan steps from onError open a
 * PlanTaskInfoFragment in state 4. A null or empty list only shows the calendar-empty toast.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.food.DailyFoodRecord;
import com.yolanda.cs10.service.plan.PlanCalendarDay;
import com.yolanda.cs10.service.plan.PlanStepItem;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

/**
 * 入口小计划数据的加载,并跳转
 * 
 */
class CalendarTaskCallback extends SimpleCallback<Object> {

	final PlanCalendarFragment calendarFragment;
	final PlanCalendarDay request;

	CalendarTaskCallback(PlanCalendarFragment calFg, PlanCalendarDay param) {
		calendarFragment = calFg;
		request = param;
	}

	@Override
	public void onSuccess(Object data) {
		List<MeasuredData> localData = (List<MeasuredData>) data;
		if (localData == null || localData.size() == 0) {
			ToastUtils.showToast(R.string.calender_turnto_null);
			return;
		}
		SelectPlanDataFragment selectFg = new SelectPlanDataFragment();
		selectFg.setDate(request.date);
		selectFg.setData(localData);
		// This flag is the only difference from the selection page that CalendarSelectCallback
		// opens.
		selectFg.setGoTaskInfo(true);
		calendarFragment.turnTo(selectFg);
	}

	@Override
	public void onError(Object... data) {
		// Index 0 holds the plan steps and index 1 the DailyFoodRecord, the same layout the other
		// calendar callback reads.
		List<PlanStepItem> localData = (List<PlanStepItem>)data[0];
		DailyFoodRecord ffd = (DailyFoodRecord) data[1];
		if(localData==null || localData.isEmpty()){
			ToastUtils.showToast(R.string.calender_turnto_null);
			return;
		}
		PlanTaskInfoFragment taskInfo = new PlanTaskInfoFragment();
		taskInfo.setData(localData);
		taskInfo.setState(4);
		calendarFragment.turnTo(taskInfo);
	}
}
