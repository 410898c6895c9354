/*
 * Handles the reply to the plan-creation request sent by PlanUtils.createUserPlan. On success it
 * takes the start date from the user_plan object and hands it to the listener as a string. On any
 * error code it only shows a toast.
 */
package com.yolanda.cs10.service.plan;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.ToastUtils;

final class CreateUserPlanHttp extends Http {
	private final PlanMessageListener callback;
	CreateUserPlanHttp(ActivityHost activity, PlanMessageListener callback) {
		super(activity);
		this.callback = callback;
	}

	@Override
	public void onError(int code, String message) {
		ToastUtils.showToast("创建计划失败");
	}

	@Override
	public void onSuccess(JSONObject json) {
		JSONObject jsonObject = json.getJSONObject("user_plan");
		if(jsonObject == null || jsonObject.size() == 0)
			return;
		String startDate = jsonObject.get("start_date").toString();
		callback.onMessage(startDate);
	}

}
