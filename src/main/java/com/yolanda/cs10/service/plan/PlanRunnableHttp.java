/*
 * Generic reply handler that ignores the response body and runs the supplied action whenever
 * onSuccess is called.
 */
package com.yolanda.cs10.service.plan;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

final class PlanRunnableHttp extends Http {
	private final Runnable r;
	PlanRunnableHttp(ActivityHost activity, Runnable r) {
		super(activity);
		this.r = r;
	}

	@Override
	public void onSuccess(JSONObject j) {
		r.run();
	}
}
