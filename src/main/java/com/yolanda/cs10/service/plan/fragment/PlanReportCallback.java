package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.service.plan.PlanDetail;
import com.yolanda.cs10.service.plan.PlanLoadCallback;
import com.yolanda.cs10.service.plan.PlanUtils;

class PlanReportCallback implements PlanLoadCallback {

    final PlanReportFragment owner;

    PlanReportCallback(PlanReportFragment fg) {
        owner = fg;
    }

    @Override
    public void onPlanLoaded(PlanDetail detail) {
        // Steps are filtered to the report type before the charts read detail.days, and planResult is set
        // before initShow.
        PlanUtils.filterSteps(detail, owner.reportType);
        owner.planResult = detail;
        owner.initChartData(detail.days);
        owner.initColumnChartData(detail.days);
        owner.initShow();
    }

}
