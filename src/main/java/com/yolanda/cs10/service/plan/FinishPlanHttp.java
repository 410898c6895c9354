/*
 * Handles the reply to PlanUtils.finishUserPlan, running the supplied action only when the server
 * confirms that the plan is finished.
 */
package com.yolanda.cs10.service.plan;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.ToastUtils;

final class FinishPlanHttp extends Http {
	private final Runnable r;
	FinishPlanHttp(ActivityHost activity, Runnable r) {
		super(activity);
		this.r = r;
	}

	@Override
	public void onSuccess(JSONObject json) {
		// getIntValue yields 0 when the key is absent, so a missing flag also shows the failure
		// toast.
		int flag = json.getIntValue("finish_flag");
		if(flag == 1)
			r.run();
		else
			ToastUtils.showToast("操作失败");
	}

}
