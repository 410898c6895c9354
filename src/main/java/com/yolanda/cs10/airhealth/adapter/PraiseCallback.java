/*
 * Success handler passed with collect requests in TopicEvaluateListener; it keeps its listener and
 * ignores the result.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.SimpleCallback;

class PraiseCallback extends SimpleCallback<Object> {

	final TopicEvaluateListener owner;
	
	PraiseCallback(TopicEvaluateListener topicEvaluateListener) {
		this.owner = topicEvaluateListener;
	}

	@Override
	public void onSuccess(Object result) {
		
	}
	
}
