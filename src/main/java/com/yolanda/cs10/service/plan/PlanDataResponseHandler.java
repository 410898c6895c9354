package com.yolanda.cs10.service.plan;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

/**
 * Passes every response, null included, straight to PlanUtils.parsePlan and forwards the
 * result to the listener.
 */
final class PlanDataResponseHandler extends Http {
    final PlanLoadCallback listener;

    PlanDataResponseHandler(ActivityHost activityHost, PlanLoadCallback listener) {
        super(activityHost);
        this.listener = listener;
    }

    @Override
    public void onSuccess(JSONObject response) {
        listener.onPlanLoaded(PlanUtils.parsePlan(response));
    }
}
