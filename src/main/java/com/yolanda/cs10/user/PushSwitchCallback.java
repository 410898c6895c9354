package com.yolanda.cs10.user;

import com.alibaba.fastjson.JsonObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ToastUtils;

final class PushSwitchCallback extends Http {
	final int pushEnabled;

	PushSwitchCallback(ActivityHost activityHost, int pushEnabled) {
		super(activityHost);
		this.pushEnabled = pushEnabled;
	}

	@Override
	public void onError(int errorNo, String errorMsg) {
		// The server message is shown as it is.
		ToastUtils.showToast(errorMsg);
	}
	@Override
	public void onSuccess(JsonObject result) {
		// Stores the inverse of pushEnabled: 1 is saved as 0, and any other value as 1.
		AppPreferences.setReceivePushMsg(pushEnabled == 1 ? 0 : 1);
		ToastUtils.showToast(R.string.open_push_button);
	}
}
