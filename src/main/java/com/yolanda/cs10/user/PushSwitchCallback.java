package com.yolanda.cs10.user;

import com.alibaba.fastjson.JSONObject;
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
	public void onSuccess(JSONObject result) {
		// Stores the accepted value as sent: 1 is saved as 1 (on), any other value as 0, the same
		// meaning sign-in gives push_flag and SystemFragment gives the switch.
		AppPreferences.setReceivePushMsg(pushEnabled == 1 ? 1 : 0);
		ToastUtils.showToast(R.string.open_push_button);
	}
}
