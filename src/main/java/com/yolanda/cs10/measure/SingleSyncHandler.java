/*
 * Handles the response to a single-measurement upload built by buildSingleParams. It reads entry 0
 * of measurements.measurement, writes its data_id and any server local_updated_at into data,
 * updates the local row, and reports the percentage from left_nums and total_nums. On error the
 * listener gets only onFinished, so a listener hears onRate on success or onFinished on error.
 */
package com.yolanda.cs10.measure;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.calc.BodyMetrics;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.DataAccess;

import java.util.Date;

/**
 * 同步单个数据的Http
 */
final class SingleSyncHandler extends Http {
	
	final MeasuredData data;
	
	final RateListener listener;
	
	SingleSyncHandler(ActivityHost ah, MeasuredData data, RateListener listener) {
		super(ah);
		this.data = data;
		this.listener = listener;
	}
	
	/**
	 * 同步数据请求失败
	 */
	@Override
    public void onError(int errorNo, String strMsg) {
		Log.d("exam", "同步数据失败");
		if (listener != null) {
			listener.onFinished();
        }
	}
	
	/**
	 * 同步数据成功请求
	 */
	@Override
    public void onSuccess(JSONObject j) {
		Log.d("exam", "同步数据成功");
		// Entry 0 is read because the request carried a one-element list.
		JSONObject jsonMeasured = j.getJSONObject("measurements").getJSONArray("measurement").getJSONObject(0);
		long serverId = jsonMeasured.getLongValue("data_id");
		data.setServerId(serverId);

		if (jsonMeasured.containsKey("local_updated_at")) {
			Date serverTime = jsonMeasured.getDate("local_updated_at");
			data.setDate(serverTime);
		}

		// Updating after serverId is set gives the row a nonzero server id, which removes it from
		// queryUnsynced.
		DataAccess.update2(data);
		
		if (listener != null) {
			double leftNums = jsonMeasured.getDouble("left_nums");
			double totalNums = jsonMeasured.getDouble("total_nums");
			
			double percent = BodyMetrics.percentOf(leftNums, totalNums);
			listener.onRate(percent);
		}
	}
	
}
