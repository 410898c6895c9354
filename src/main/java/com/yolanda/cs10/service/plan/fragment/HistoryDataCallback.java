/*
 * Stores loaded history measurements on the plan fragment.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MeasuredData;

import java.util.List;

/**
 * 历史测量数据的回调
 */
class HistoryDataCallback extends SimpleCallback<List<MeasuredData>> {

    final PlanAndProFragment owner;

    HistoryDataCallback(PlanAndProFragment planFg) {
        owner = planFg;
    }

    @Override
    public void onSuccess(List<MeasuredData> data) {
        // A null or empty result leaves listHistoryData as it was, so an earlier non-empty list is
        // kept.
        if (data == null || data.size() == 0) {
            return;
        }
        owner.listHistoryData = data;
    }

}
