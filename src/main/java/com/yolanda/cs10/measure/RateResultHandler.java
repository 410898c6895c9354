/*
 * On success it stores the response through MeasureHelper.saveFromJson. If a listener is set, it
 * then converts left_nums and total_nums into a percentage with BodyMetrics.percentOf and reports
 * it through onRate.
 */
package com.yolanda.cs10.measure;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.calc.BodyMetrics;

/**
 * 保存比率并通过回调返回的Http
 */
final class RateResultHandler extends Http {
	
	final RateListener listener;
	
	RateResultHandler(int singleInvoker, RateListener listener) {
		super(singleInvoker);
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(JSONObject j) {
		MeasureHelper.saveFromJson(j);
		
		if (listener != null) {
			double leftNums = j.getDouble("left_nums");
			double totalNums = j.getDouble("total_nums");
			
			double percent = BodyMetrics.percentOf(leftNums, totalNums);
			listener.onRate(percent);
		}
	}
}
