/*
 * Click handler for the "replied to" name in a reply line. It opens that target user's profile
 * through the adapter, using the reply's own roleType for the target.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Reply;

class ReplyToUserClickListener2 implements XRTextView.OnClickListener {
    final Reply reply;
    final CircleTopicAdapter adapter;

    ReplyToUserClickListener2(CircleTopicAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick() {
        adapter.openUserProfile(reply.replyToUserId, reply.roleType, 0);
    }
}
