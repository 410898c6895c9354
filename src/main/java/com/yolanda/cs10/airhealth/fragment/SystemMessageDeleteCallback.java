package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JsonObject;
import com.yolanda.cs10.common.SimpleCallback;

class SystemMessageDeleteCallback extends SimpleCallback<JsonObject> {
	final SystemMessageDeleteTask deleteTask;
	SystemMessageDeleteCallback(SystemMessageDeleteTask deleteTask) {
        this.deleteTask = deleteTask;
    }

	@Override
	public void onSuccess(JsonObject object) {
		// Only the default SimpleCallback handling runs; nothing local changes.
		super.onSuccess(object);
	}
}
