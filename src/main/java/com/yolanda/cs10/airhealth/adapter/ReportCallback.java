/*
 * Opens a measurement report once the data arrives. It builds a minimal User from the topic
 * author's server id, avatar URL and gender, and passes that user with the data to ReportFragment.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.fragment.ReportFragment;

class ReportCallback extends SimpleCallback<MeasuredData> {
	ReportCallback(TopicTitleListener2 topicTitleListener2) {
		this.owner = topicTitleListener2;
	}

	final TopicTitleListener2 owner;

	@Override
	public void onSuccess(MeasuredData hd) {
		User user = new User();
		user.setServerId(owner.topic.authorId);
		user.setAvatar(owner.topic.getAvatarUrl());
		user.setGender(owner.topic.gender);
		
		owner.adapter.fragment.turnTo(new ReportFragment().setHd(hd).setUser(user));
	}
	
}
