/*
 * Tapping the name of the user a reply answers opens that user's info through the adapter, using
 * replyToUserId with the reply's role type.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.view.XRTextView.OnClickListener;
import com.yolanda.cs10.model.Reply;

// 点击回复人昵称
class ReplyTargetClick implements OnClickListener {
	ReplyTargetClick(TopicListAdapter topicListAdapter, Reply reply) {
		this.adapter = topicListAdapter;
		this.reply = reply;
	}

	final TopicListAdapter adapter;
	final Reply reply;

	@Override
	public void onClick() {
		adapter.handleAuthorInfo(reply.replyToUserId, reply.roleType);
	}
}
