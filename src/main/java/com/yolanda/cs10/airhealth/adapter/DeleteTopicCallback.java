/*
 * After the server confirms a delete, removes the topic at the title listener's stored position
 * and refreshes the topic list.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.SimpleCallback;

class DeleteTopicCallback extends SimpleCallback {

	DeleteTopicCallback(DeleteTopicDialog deleteTopicDialog) {
		this.owner = deleteTopicDialog;
	}

	final DeleteTopicDialog owner;

	@Override
	public void onSuccess(Object result) {
		owner.owner.adapter.topics.remove(owner.owner.position);
		owner.owner.adapter.notifyDataSetChanged();
	}
	
}
