/*
 * Success handler for a collect request; it keeps its listener and does nothing with the result.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.SimpleCallback;

class CollectCallback extends SimpleCallback<Object> {

	final TopicEvaluateListener owner;
	
	CollectCallback(TopicEvaluateListener topicEvaluateListener) {
		this.owner = topicEvaluateListener;
	}

	@Override
	public void onSuccess(Object result) {
		
	}
	
}
