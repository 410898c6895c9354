/*
 * Records which essence topic and reply the user tapped on ExpertMainFragment, chooses the reply
 * mode and opens the bottom reply box.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.adapter.TopicListener;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.StringUtils;

class EssenceReplyHandler implements TopicListener {

    final ExpertMainFragment owner;

    EssenceReplyHandler(ExpertMainFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReplyClicked(Reply reply, Topic topic, int position) {
        owner.curReply = reply;
        // The topic is taken from essenceData by position instead of from the topic argument, so
        // position must index that list.
        owner.curTopic = owner.essenceData.get(position);
        owner.curPosition = position;
        // A blank replyToUserName is answered as a comment reply, and a reply naming a user is
        // answered as a reply to a reply.
        owner.status = StringUtils.isBlank(owner.curReply.replyToUserName) ? ReplyEnum.REPLY_COMMENT : ReplyEnum.REPLY_REPLY;
        owner.showBottomReply(true);
    }

    @Override
    public void onTopicReply(Topic topic, int position) {
        owner.curTopic = owner.essenceData.get(position);
        owner.curPosition = position;
        owner.status = ReplyEnum.REPLY_TOPIC;
        owner.showBottomReply(true);
    }
}
