/*
 * Callback pair for loading a plan: one method for the plan detail, one for goal items, exercise
 * choices and measurements together.
 */
package com.yolanda.cs10.service.plan;

import com.yolanda.cs10.model.MeasuredData;

import java.util.List;

public interface PlanLoadListener {
    void onPlanLoaded(PlanDetail detail);

    void onDataLoaded(List<PlanGoalItem> planItems, List<ExercisePlanItem> exercisePlanItems, List<MeasuredData> measuredDatas);
}
