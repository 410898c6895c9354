/*
 * Expands one reply's sub-replies. A tap calls setShowAll on the reply at the stored index, then
 * rebinds only that row's sub-reply text through the holder instead of refreshing the whole list.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.model.Reply;

class ShowMoreClickListener implements View.OnClickListener {

    final TopicDetailAdapter adapter;

    int position;
    ReplyViewHolder holder;

    public ShowMoreClickListener(TopicDetailAdapter adapter, int position, ReplyViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Reply reply = adapter.replies.get(position);
        reply.setShowAll();
        adapter.bindSubReplies(holder, position);
    }
}
