/*
 * Click handler for the author name at the start of a reply line; it opens that author's profile
 * through the adapter, using the reply's roleType and type 0.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Reply;

class ReplyUserClickListener implements XRTextView.OnClickListener {
    final Reply reply;
    final CircleTopicAdapter adapter;

    ReplyUserClickListener(CircleTopicAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick() {
        adapter.openUserProfile(reply.userId, reply.roleType, 0);
    }
}
