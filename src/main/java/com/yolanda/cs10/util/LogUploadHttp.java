/*
 * Handles the save_logs response. On success it shows a toast and deletes the local log file at
 * LogUtil.getLogFilePath.
 */
package com.yolanda.cs10.util;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;

import java.io.File;

class LogUploadHttp extends Http {
	final LogTokenCallback parent;

	LogUploadHttp(LogTokenCallback parent, ActivityHost context) {
		super(context);
		this.parent = parent;
	}

	@Override
	public void onSuccess(JSONObject resp) {
		ToastUtils.showToast("上传成功");
		new File(LogUtil.getLogFilePath()).delete();
	}
}
