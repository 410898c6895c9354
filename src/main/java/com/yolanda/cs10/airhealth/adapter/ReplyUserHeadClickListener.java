/*
 * Plain view click listener set on a reply row's name container; a tap opens the reply author's
 * profile through openUserProfile.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.model.Reply;

class ReplyUserHeadClickListener implements View.OnClickListener {

    final TopicDetailAdapter adapter;
    final Reply reply;

    ReplyUserHeadClickListener(TopicDetailAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        adapter.openUserProfile(reply.userId, reply.roleType);
    }
}
