/*
 * Attached to the author name at the start of a sub-reply line; a tap opens that author's profile
 * from the reply's userId and role type.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Reply;

class ReplyUserNameClickListener implements XRTextView.OnClickListener {

    final TopicDetailAdapter adapter;
    final Reply reply;

    ReplyUserNameClickListener(TopicDetailAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick() {
        adapter.openUserProfile(reply.userId, reply.roleType);
    }
}
