/*
 * Tapping a user named inside a topic opens that user's info through the adapter, using the user's
 * server id and role type.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.view.XRTextView.OnClickListener;
import com.yolanda.cs10.model.User;

// 点击话题中的用户
class TopicUserClick implements OnClickListener {
	TopicUserClick(TopicListAdapter topicListAdapter, User user) {
		this.adapter = topicListAdapter;
		this.user = user;
	}

	final TopicListAdapter adapter;

	final User user;

	@Override
	public void onClick() {
		adapter.handleAuthorInfo(user.getServerId(), user.getRoleType());
	}
}
