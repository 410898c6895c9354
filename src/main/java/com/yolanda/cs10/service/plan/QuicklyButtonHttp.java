/*
 * Handles the reply to PlanUtils.loadQuicklyButton by dispatching on quickly_flag to one of five
 * PlanUtils page openers. Each opener reads its own keys from the same reply.
 */
package com.yolanda.cs10.service.plan;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.Http;

import java.util.Map;

final class QuicklyButtonHttp extends Http {
	private final BaseFragment activity;
	QuicklyButtonHttp(ActivityHost activityHost, BaseFragment activity) {
		super(activityHost);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject json) {
		int flag = json.getIntValue("quickly_flag");
		Log.i("TAG", "flag =" + flag);
		// A missing flag reads as 0 and opens the plan chooser; values outside 0–4 do nothing.
		switch (flag) {
		case 0:
			PlanUtils.showPlanAndPro(activity, json);
			break;
		case 1:
			PlanUtils.showPlanReport(activity, (Map<String, Object>)json);
			break;
		case 2:
			PlanUtils.showTaskInfo(activity, json);
			break;
		case 3:
			PlanUtils.showWheelPlan(activity, json);
			break;
		case 4:
			PlanUtils.showSelectPlanData(activity, json);
			break;
		}
	}

}
