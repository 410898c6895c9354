package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JsonObject;
import com.yolanda.cs10.common.SimpleCallback;

class ChatOpenCallback extends SimpleCallback<JsonObject> {
	final MyHealthExpertFragment healthFragment;

	ChatOpenCallback(MyHealthExpertFragment myHealthExpertFragment) {
		healthFragment = myHealthExpertFragment;
	}

	@Override
	public void onSuccess(JsonObject jObject) {
		// The response body is not read; the chat opens with the fragment's current expert.
		healthFragment.turnTo(new ChatFragment().setToUser(healthFragment.expert));
	}
}
