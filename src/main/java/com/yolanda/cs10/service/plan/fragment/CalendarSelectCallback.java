/*
 * Routes the result of a calendar-day load to the next page. onSuccess opens a
 * SelectPlanDataFragment for the day's measurements, and onError opens a WheelPlanFragment with
 * that day's plan steps and food record. Either path shows a toast and stays on the page when its
 * list is null or empty.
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

// 加载回来后跳转
class CalendarSelectCallback extends SimpleCallback<Object> {

    final PlanCalendarFragment calendarFragment;
    /**
     * Only its date is read, to tell the selection page which day it shows.
     */
    final PlanCalendarDay request;

    CalendarSelectCallback(PlanCalendarFragment calFg, PlanCalendarDay param) {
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
        selectFg.setData(localData);
        selectFg.setDate(request.date);
        calendarFragment.turnTo(selectFg);
    }
    
    @Override
    public void onError(Object... data) {
    	// onError carries two values: the plan step list at index 0 and the DailyFoodRecord at
    	// index 1.
    	List<PlanStepItem> detailsData = (List<PlanStepItem>)data[0];
		DailyFoodRecord ffd = (DailyFoodRecord) data[1];

		if (detailsData == null || detailsData.size() == 0) {
			ToastUtils.showToast(R.string.calender_turnto_null);
			return;
		}

		WheelPlanFragment wheelPlan = new WheelPlanFragment();
		wheelPlan.setData(detailsData);
		wheelPlan.setFfd(ffd);
		calendarFragment.turnTo(wheelPlan);
	}
    
    
}
