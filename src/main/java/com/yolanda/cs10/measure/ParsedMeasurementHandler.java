/*
 * Parses the "measurements" object of a response with MeasuredDataConverter.fromJson and passes
 * the resulting MeasuredData to the callback; if the object is missing, fromJson returns null and
 * the callback receives null.
 */
package com.yolanda.cs10.measure;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

/**
 * 通过回调返回一个解析的MeasuredData
 */
final class ParsedMeasurementHandler extends Http {
	
	final SimpleCallback callback;
	
	ParsedMeasurementHandler(ActivityHost ah, SimpleCallback callback) {
		super(ah);
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject j) {
		JSONObject json = j.getJSONObject("measurements");
		callback.onSuccess(MeasuredDataConverter.fromJson(json));
	}

}
