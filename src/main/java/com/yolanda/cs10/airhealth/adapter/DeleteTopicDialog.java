/*
 * Confirmation page for deleting a topic, opened by a title listener.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.TopicApi;
import com.yolanda.cs10.common.photo.DialogPage;

/**
 * 删除话题弹窗
 */
class DeleteTopicDialog extends DialogPage {
	DeleteTopicDialog(TopicTitleListener2 topicListener2) {
		this.owner = topicListener2;
	}

	final TopicTitleListener2 owner;

	@Override
	public String getCustomTitle() {
		return "确定要删除该话题?";
	}

	@Override
	public boolean isCancelable() {
		// Sends the delete request each time the page asks whether it can be cancelled, then
		// returns the parent's answer unchanged.
		TopicApi.deleteTopic(owner.adapter.fragment, owner.topic, new DeleteTopicCallback(this));
		return super.isCancelable();
	}

}
