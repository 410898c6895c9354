/*
 * Callback for the request started by SystemMessageDeleteTask; its success handling is
 * SimpleCallback's default onSuccess.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;

class SystemMessageDeleteCallback extends SimpleCallback<JSONObject> {
	final SystemMessageDeleteTask deleteTask;
	SystemMessageDeleteCallback(SystemMessageDeleteTask deleteTask) {
        this.deleteTask = deleteTask;
    }

	@Override
	public void onSuccess(JSONObject object) {
		super.onSuccess(object);
	}
}
