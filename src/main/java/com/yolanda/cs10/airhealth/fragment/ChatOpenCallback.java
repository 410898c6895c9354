/*
 * When the server request succeeds, opens a chat screen addressed to the fragment's current expert
 * and ignores the returned JSON body.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;

class ChatOpenCallback extends SimpleCallback<JSONObject> {
	final MyHealthExpertFragment healthFragment;

	ChatOpenCallback(MyHealthExpertFragment myHealthExpertFragment) {
		healthFragment = myHealthExpertFragment;
	}

	@Override
	public void onSuccess(JSONObject jObject) {
		healthFragment.turnTo(new ChatFragment().setToUser(healthFragment.expert));
	}
}
