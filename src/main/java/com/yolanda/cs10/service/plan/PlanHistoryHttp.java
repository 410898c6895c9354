/*
 * Handles the reply to PlanUtils.loadPlanList. Each entry of plan_list is parsed with
 * PlanUtils.parsePlan, and the resulting list opens in a new PlanReportFragment. An empty list
 * only shows a toast.
 */
package com.yolanda.cs10.service.plan;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.service.plan.fragment.PlanReportFragment;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

final class PlanHistoryHttp extends Http {
	/**
	 * Fragment that performs the navigation and supplies the resources for the toast text.
	 */
	private final BaseFragment activity;
	PlanHistoryHttp(ActivityHost host, BaseFragment activity) {
		super(host);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject json) {
		JSONArray jsonArray = json.getJSONArray("plan_list");
		if (jsonArray.size() > 0) {
			// Sized to the array up front, since each entry becomes exactly one PlanDetail.
			List<PlanDetail> historys = new ArrayList<PlanDetail>(jsonArray.size());
			for (int i = 0; i < jsonArray.size(); i++) {
				PlanDetail planDetail = PlanUtils.parsePlan(jsonArray.getJSONObject(i));
				historys.add(planDetail);
			}
			PlanReportFragment fragment = new PlanReportFragment();
			fragment.initPlanHistorys(historys);
			activity.turnTo(fragment);
		} else {
			ToastUtils.showToast(activity.getResources().getString(R.string.planhistory_null));
		}
	}
}
