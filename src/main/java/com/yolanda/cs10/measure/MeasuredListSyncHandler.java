/*
 * Handles the response to a batch upload. For each element of dataList it writes back the returned
 * data_id, and the server's local_updated_at when present, updates that row, and then notifies the
 * callback. Response entries are paired with list elements by index, so the list must be in the
 * order buildUploadParams sent it and the response must have at least as many entries.
 */
package com.yolanda.cs10.measure;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.util.DataAccess;

import java.util.List;

/**
 * 同步测量数据列表的Http
 */
final class MeasuredListSyncHandler extends Http {
	final List dataList;
	final SimpleCallback callback;
	/**
	 * singleInvoker is passed unchanged to the Http superclass.
	 */
	MeasuredListSyncHandler(int singleInvoker, List dataList, SimpleCallback callback) {
		super(singleInvoker);
		this.dataList = dataList;
		this.callback = callback;
	}
	
	/**
	 * 同步数据请求失败
	 */
	@Override
    public void onError(int errorNo, String strMsg) {
		if (callback != null) {
			callback.onFailure(errorNo, strMsg);
		}
	}
	
	/**
	 * 同步数据成功请求
	 */
	@Override
    public void onSuccess(JSONObject j) {
		JSONArray dataArr = j.getJSONObject("measurements").getJSONArray("measurement");
		for (int i=0; i<dataList.size(); i++) {
			((MeasuredData)dataList.get(i)).setServerId(dataArr.getJSONObject(i).getLongValue("data_id"));
			if (dataArr.getJSONObject(i).containsKey("local_updated_at")) {
				((MeasuredData)dataList.get(i)).setDate(dataArr.getJSONObject(i).getDate("local_updated_at"));
            }
			DataAccess.update2(dataList.get(i));
		}
		if (callback != null) {
			// Success carries no payload; the callback receives null.
			callback.onSuccess(null);
		}
	}
}
