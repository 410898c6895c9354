/*
 * Handles the background revision check: shows an update prompt only when show_flag is 1 and an
 * activity is current.
 */
package com.yolanda.cs10.util;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.Http;

final class RevisionCheckHttp extends Http {
	@Override
	public void onSuccess(JSONObject response) {
		JSONObject appObject = response.getJSONObject("app");
		int messageFlag = appObject.getInteger("message_flag");
		String message = appObject.getString("message");
		String downloadUrl = appObject.getString("download_url");
		int showFlag = appObject.getInteger("show_flag");
		BaseActivity activity = ActivityStack.currentActivity();
		// Any other case, including show_flag 1 with no current activity, just records that a new
		// version exists.
		if(activity!=null && showFlag == 1){
			activity.runOnUiThread(new ShowUpdateRunnable(this,activity, message,
					 messageFlag, downloadUrl));
		}else{// 否则标记有新版本
			AppPreferences.setNewVersion(true);
		}
	}
}
