/*
 * Receives plan steps through onError and opens a task detail page with them; onSuccess does
 * nothing.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.plan.PlanStepItem;

import java.util.List;

/**
 * 加载任务详情数据后跳转
 */
class TaskInfoCallback extends SimpleCallback<Object> {

    final PlanCalendarFragment owner;

    TaskInfoCallback(PlanCalendarFragment onceM) {
        owner = onceM;
    }

    @Override
    public void onSuccess(Object data) {
        
    }
    
    @Override
    public void onError(Object... data) {
    	// Index 0 holds the step list; it is passed on as is, whatever its size, and setState is
    	// not called on the new page.
    	List<PlanStepItem> detailsData = (List<PlanStepItem>)data[0];
    	
    	PlanTaskInfoFragment taskInfoFg = new PlanTaskInfoFragment();
    	taskInfoFg.setData(detailsData);
	    owner.turnTo(taskInfoFg);
	}
    
}
