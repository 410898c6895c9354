/*
 * Prepares the helper's bottom reply bar when a reply or a topic's reply button is tapped. It
 * stores the target reply, topic and position and picks the reply mode before showing the bar.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.adapter.TopicListener;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.StringUtils;

class TopicReplyClickListener implements TopicListener {

    final LoadTopicHelper helper;

    TopicReplyClickListener(LoadTopicHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReplyClicked(Reply curReply, Topic curTopic, int curPosition) {
        helper.curReply = curReply;
        // The topic comes from mMainData at curPosition rather than from the argument, so the
        // position must index the helper's current list.
        helper.curTopic = helper.mMainData.get(curPosition);
        helper.curPosition = curPosition;
        // A reply with a blank replyToUserName gets REPLY_COMMENT mode; one that names a user gets
        // REPLY_REPLY.
        helper.mStatus = StringUtils.isBlank(curReply.replyToUserName) ? ReplyEnum.REPLY_COMMENT : ReplyEnum.REPLY_REPLY;
        helper.showBottomReply(true);
    }

    @Override
    public void onTopicReply(Topic curTopic, int curPosition) {
        helper.curTopic = helper.mMainData.get(curPosition);
        helper.curPosition = curPosition;
        helper.mStatus = ReplyEnum.REPLY_TOPIC;
        helper.showBottomReply(true);
    }
}
