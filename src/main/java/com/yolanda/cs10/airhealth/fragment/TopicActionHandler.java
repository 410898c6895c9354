/*
 * Handles publish and reply actions from the expert topic list on ExpertMainFragment by recording
 * what was tapped and opening the bottom reply box.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.adapter.CircleActionListener;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.StringUtils;

class TopicActionHandler implements CircleActionListener {

    final ExpertMainFragment owner;

    TopicActionHandler(ExpertMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPublish() {
        // initProperties runs before the move to PublishedTopicFragment.
        owner.initProperties();
        owner.turnTo(new PublishedTopicFragment());
    }

    @Override
    public void onReplyContent(Reply reply, Topic topic, int position) {
        owner.curReply = reply;
        // The topic comes from expertData at position, not from essenceData or the topic argument,
        // so position must index expertData.
        owner.curTopic = owner.expertData.get(position);
        owner.curPosition = position;
        // A blank replyToUserName makes this a comment reply, and a named user makes it a reply to
        // a reply.
        owner.status = StringUtils.isBlank(reply.replyToUserName) ? ReplyEnum.REPLY_COMMENT : ReplyEnum.REPLY_REPLY;
        owner.showBottomReply(true);
    }

    @Override
    public void onTopicReply(Topic topic, int position) {
        // curReply keeps its previous value here. Only the topic, the position and status
        // REPLY_TOPIC are set.
        owner.curTopic = owner.expertData.get(position);
        owner.curPosition = position;
        owner.status = ReplyEnum.REPLY_TOPIC;
        owner.showBottomReply(true);
    }
}
