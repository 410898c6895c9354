/*
 * Receives the result of loading the user's plan and navigates away from the service fragment. A
 * loaded plan opens a calendar page, while separate goal, exercise-table and measurement lists
 * open a combined plan-and-progress page.
 */
package com.yolanda.cs10.service.fragment;

import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.plan.ExercisePlanItem;
import com.yolanda.cs10.service.plan.PlanDetail;
import com.yolanda.cs10.service.plan.PlanGoalItem;
import com.yolanda.cs10.service.plan.PlanLoadListener;
import com.yolanda.cs10.service.plan.fragment.PlanAndProFragment;
import com.yolanda.cs10.service.plan.fragment.PlanCalendarFragment;

import java.util.List;

class PlanResultCallback implements PlanLoadListener {
    final ServiceFragment fragment;

    PlanResultCallback(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlanLoaded(PlanDetail result) {
        PlanCalendarFragment calFragment = new PlanCalendarFragment();
        calFragment.setPlanResult(result);
        // Before navigating, the food session's weight is copied from the current measurement, but
        // only when both a measurement and a session exist.
        if (CurrentMeasureData.getCurrent() != null && FoodApi.session != null) {
            FoodApi.session.weight = CurrentMeasureData.getCurrent().getWeight();
        }
        fragment.turnTo(calFragment);
    }

    @Override
    public void onDataLoaded(List<PlanGoalItem> exerciseDatas, List<ExercisePlanItem> exerciseTableDatas, List<MeasuredData> measuredDatas) {
        // This local variable shadows the field of the same name, so navigation has to go through
        // this.fragment.
        PlanAndProFragment fragment = new PlanAndProFragment();
        fragment.setAllData(exerciseDatas, exerciseTableDatas, measuredDatas);
        this.fragment.turnTo(fragment);
    }
}
