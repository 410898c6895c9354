/*
 * Prepares the topic detail bottom reply bar by recording what is being replied to before the bar
 * is shown.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.adapter.ReplyActionListener;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.model.Reply;

class TopicDetailReplyListener implements ReplyActionListener {
    final TopicDetailFragment fragment;

    TopicDetailReplyListener(TopicDetailFragment topicDetailFragment) {
        fragment = topicDetailFragment;
    }

    @Override
    public void onReplyClicked(Reply reply, int j, ReplyEnum replyEnum) {
        // The reply, its index and the status are set before the bar opens, so the fragment
        // already holds the target when the bar appears.
        fragment.curReply = reply;
        fragment.replyIndex = j;
        fragment.status = replyEnum;
        fragment.showBottomReply(true);
    }

    @Override
    public void onReplyRequested() {
        // A reply to the topic itself changes only the status.
        fragment.status = ReplyEnum.REPLY_TOPIC;
        fragment.showBottomReply(true);
    }
}
