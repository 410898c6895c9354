/*
 * Forwards the JSON object of a successful HTTP response unchanged to the SimpleCallback given at
 * construction, so the caller does all parsing; errors are left to the Http superclass.
 */
package com.yolanda.cs10.measure;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;

/**
 * 只带回调的Http。
 * 回调的参数就是JSON，上级请自行处理解析
 */
final class CallbackForwardHandler extends Http {
	
	final SimpleCallback callback;
	
	CallbackForwardHandler(ActivityHost ah, SimpleCallback callback) {
		super(ah);
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(JSONObject j) {
		callback.onSuccess(j);
	}
	
}
