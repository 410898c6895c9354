package com.yolanda.cs10.service.plan;

/**
 * 计划加载listener
 *
 */
public interface PlanLoadCallback {
    /**
     * 计划加载完毕
     */
    public void onPlanLoaded(PlanDetail plan);
}
