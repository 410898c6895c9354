/*
 * Fills the task detail page with plan steps delivered through onError.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.plan.PlanStepItem;

import java.util.List;

class TaskDataCallback extends SimpleCallback<Object> {

    final PlanTaskInfoFragment taskFragment;

    TaskDataCallback(PlanTaskInfoFragment fg) {
        taskFragment = fg;
    }

    @Override
    public void onError(Object... data) {
		taskFragment.data =(List<PlanStepItem>)data[0];
		taskFragment.setAdapter();
		// If the page was reached from the selection page, lastFragment is replaced by that page's
		// own predecessor, the same skip WheelPlanFragment.initData performs.
		if(taskFragment.lastFragment instanceof SelectPlanDataFragment){
			taskFragment.lastFragment = taskFragment.lastFragment.getLastFragment();
		}
	}
}
