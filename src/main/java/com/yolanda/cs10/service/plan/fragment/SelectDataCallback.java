/*
 * Hands loaded measurements to the selection page and rebuilds its list.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MeasuredData;

import java.util.List;

class SelectDataCallback extends SimpleCallback<List<MeasuredData>> {

    final SelectPlanDataFragment selectFragment;

    SelectDataCallback(SelectPlanDataFragment fg) {
        selectFragment = fg;
    }

    @Override
    public void onSuccess(List<MeasuredData> data) {
        // 加载回来，直接赋值
        selectFragment.data = data;
        // Runs after the assignment, so the adapter is built from the newly delivered list, even
        // when that list is null or empty.
        selectFragment.setAdapter();
    }
}
