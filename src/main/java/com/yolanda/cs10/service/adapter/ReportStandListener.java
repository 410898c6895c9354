/*
 * Receives ReportAdapter's hint taps; which method fires depends on whether any item failed.
 */
package com.yolanda.cs10.service.adapter;

/**
 * 报告提示项的点击回调
 */
public interface ReportStandListener {
    void onRecommendedExperts();

    void onMoreStandItem();
}
