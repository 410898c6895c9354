/*
 * Attached to a sub-reply's content; a tap asks the host to reply. It picks REPLY_COMMENT when the
 * sub-reply has no addressee name and REPLY_REPLY otherwise. The position is the parent reply's
 * index, not the sub-reply's.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.util.StringUtils;

class SubReplyClickListener implements XRTextView.OnClickListener {

    final TopicDetailAdapter adapter;

    final Reply reply;
    final int position;

    SubReplyClickListener(TopicDetailAdapter adapter, Reply subReply, int position) {
        this.adapter = adapter;
        this.reply = subReply;
        this.position = position;
    }

    @Override
    public void onClick() {
        adapter.replyListener.onReplyClicked(reply, position, StringUtils.isBlank(reply.replyToUserName) ? ReplyEnum.REPLY_COMMENT : ReplyEnum.REPLY_REPLY);
    }
}
