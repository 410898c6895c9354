/*
 * Attached to the addressee name in a sub-reply line; a tap opens the profile for replyToUserId,
 * using the role type stored on the same reply.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Reply;

class ReplyToUserClickListener implements XRTextView.OnClickListener {

    final TopicDetailAdapter adapter;
    final Reply reply;

    ReplyToUserClickListener(TopicDetailAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick() {
        adapter.openUserProfile(reply.replyToUserId, reply.roleType);
    }
}
