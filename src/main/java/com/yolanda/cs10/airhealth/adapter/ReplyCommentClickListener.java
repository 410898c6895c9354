/*
 * Attached to a top-level reply's content text; a tap asks the host to reply to that comment,
 * passing the reply, its index in the adapter's reply list and REPLY_COMMENT.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Reply;

class ReplyCommentClickListener implements XRTextView.OnClickListener {

    final TopicDetailAdapter adapter;

    final Reply reply;
    final int position;

    ReplyCommentClickListener(TopicDetailAdapter adapter, Reply reply, int position) {
        this.adapter = adapter;
        this.reply = reply;
        this.position = position;
    }

    @Override
    public void onClick() {
        adapter.replyListener.onReplyClicked(reply, position, ReplyEnum.REPLY_COMMENT);
    }
}
