/*
 * Receives a chosen history index, and requests to open the report for that index.
 */
package com.yolanda.cs10.service.plan.adapter;

public interface PlanHistoryListener {
    /**
     * 选中历史数据
     */
    void OnHistoryData(int index);

    /**
     * 跳转到报告的Listener
     */
    void turnToReport(int index);
}
