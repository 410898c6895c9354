/*
 * Turns a history response into HistoryPoint objects for one user and passes the list to a
 * SimpleCallback. Each element of the "measurements" array is itself an array: index 0 holds the
 * date string, index 1 the main measurement, and any later indices hold child measurements. Every
 * parsed measurement gets this handler's user server id and is queued for a local save-or-merge on
 * a background thread, through PointDataSaver or ChildPointDataSaver, before the list is handed
 * over.
 */
package com.yolanda.cs10.measure;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.service.view.HistoryPoint;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

final class HistoryFetchHandler extends Http {
	final long userServerId;
	final SimpleCallback callback;
	
	HistoryFetchHandler(ActivityHost ah, long userServerId, SimpleCallback callback) {
		super(ah);
		this.userServerId = userServerId;
		this.callback = callback;
	}
	
	@Override
	public void onError(int errorNo, String strMsg) {
		// Failure calls onFailure with no arguments, while success passes the point list.
		callback.onFailure();
	}
	
	@Override
	public void onSuccess(JSONObject j) {
		JSONArray parseArr = j.getJSONArray("measurements");
		List<HistoryPoint> points = new ArrayList<HistoryPoint>(parseArr.size()) ;
		for (int i=0; i<parseArr.size(); i++) {
			JSONArray rootPointArr = parseArr.getJSONArray(i);
			String date = rootPointArr.getString(0);
			HistoryPoint point = new HistoryPoint(date);
			point.setData(MeasuredDataConverter.fromJson(rootPointArr.getJSONObject(1)));
			// This replaces whatever user_id fromJson read, so the stored rows belong to the user
			// who was requested.
			point.getData().setUserServerId(userServerId);
			ThreadUtils.runOnBackgroundThread(new PointDataSaver(point));
			//保存List Child
			if (rootPointArr.size()>2) {
				List<HistoryPoint> childs = new ArrayList<HistoryPoint>(rootPointArr.size()-2);
				for (int j2=2; j2<rootPointArr.size(); j2++) {
					HistoryPoint temp = new HistoryPoint(MeasuredDataConverter.fromJson(rootPointArr.getJSONObject(j2)));
					temp.getData().setUserServerId(userServerId);
					ThreadUtils.runOnBackgroundThread(new ChildPointDataSaver(temp));
					childs.add(temp);
				}
				point.setChilds(childs);
			}
			
			points.add(point);
		}
		callback.onSuccess(points);
	}
}
