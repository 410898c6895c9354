/*
 * Click handler for a reply's content text. It passes the reply, its topic and the topic's index
 * to the adapter's CircleActionListener, so the screen can start a reply to it.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;

class ReplyContentClickListener implements XRTextView.OnClickListener {
    final Reply reply;
    final Topic topic;
    /**
     * Index into the adapter's topics list, not the ListView row, which is one higher because of
     * the header.
     */
    final int position;
    final CircleTopicAdapter adapter;

    ReplyContentClickListener(CircleTopicAdapter adapter, Reply reply, Topic topic, int position) {
        this.adapter = adapter;
        this.reply = reply;
        this.topic = topic;
        this.position = position;
    }

    @Override
    public void onClick() {
        adapter.listener.onReplyContent(reply, topic, position);
    }
}
