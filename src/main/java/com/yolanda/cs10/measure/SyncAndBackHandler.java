/*
 * Does the same write-back as SingleSyncHandler, then also makes data the current measurement
 * before reporting the rate. On error it only calls goBack on the activity and never notifies the
 * listener. Here onRate is called without a null check, so the listener must not be null.
 */
package com.yolanda.cs10.measure;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.calc.BodyMetrics;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.DataAccess;

import java.util.Date;

/**
 * 保存数据，返回主界面
 */
final class SyncAndBackHandler extends Http {
	
	final MeasuredData data;
	
	final RateListener listener;
	
	final ActivityHost activity;
	
	/**
	 * Two hosts are kept: ah goes to the Http superclass, and activity is the one sent back on
	 * error.
	 */
	SyncAndBackHandler(ActivityHost ah, MeasuredData data, RateListener listener, ActivityHost activity) {
		super(ah);
		this.data = data;
		this.listener = listener;
		this.activity = activity;
	}
	
	@Override
    public void onError(int errorNo, String strMsg) {
		//同步数据失败的话，就直接返回
		activity.goBack();
	}
	
	@Override
    public void onSuccess(JSONObject j) {
		JSONObject jsonMeasured = j.getJSONObject("measurements").getJSONArray("measurement").getJSONObject(0);
		long serverId = jsonMeasured.getLongValue("data_id");
		data.setServerId(serverId);

		if (jsonMeasured.containsKey("local_updated_at")) {
			Date serverTime = jsonMeasured.getDate("local_updated_at");
			data.setDate(serverTime);
		}

		DataAccess.update2(data);
		
		// The current measurement is set before onRate, so the listener already sees the new data
		// as current.
		CurrentMeasureData.setCurrent(data);
		
		// getInteger returns a boxed value that is widened to double; a missing key makes the
		// unboxing throw NullPointerException.
		double leftNums = jsonMeasured.getInteger("left_nums");
		double totalNums = jsonMeasured.getInteger("total_nums");
		double percent = BodyMetrics.percentOf(leftNums, totalNums);
		listener.onRate(percent);
	}
	
}
