/*
 * Tapping a reply's author opens that user's info through the adapter, using the reply's userId
 * and role type; ReplyTargetClick uses replyToUserId instead.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.view.XRTextView.OnClickListener;
import com.yolanda.cs10.model.Reply;

class ReplyUserClick implements OnClickListener {
	ReplyUserClick(TopicListAdapter topicListAdapter, Reply reply) {
		this.adapter = topicListAdapter;
		this.reply = reply;
	}

	final TopicListAdapter adapter;
	final Reply reply;

	@Override
	public void onClick() {
		adapter.handleAuthorInfo(reply.userId, reply.roleType);
	}
}
