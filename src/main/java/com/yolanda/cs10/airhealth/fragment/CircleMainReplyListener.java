/*
 * Routes reply and publish actions from the circle feed into CircleMainHelper. It records the
 * topic, position and reply kind that the bottom reply bar will act on.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.adapter.CircleActionListener;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.util.StringUtils;

class CircleMainReplyListener implements CircleActionListener {
    final CircleMainHelper helper;

    CircleMainReplyListener(CircleMainHelper circleMainHelper) {
        super();
        helper = circleMainHelper;
    }

    @Override
    public void onReplyContent(Reply reply, Topic topic, int i) {
        helper.showBottomReply(false);
        helper.curReply = reply;
        // The topic is taken from mMainData at position i, not from the topic argument.
        helper.curTopic = (Topic) helper.mMainData.get(i);
        helper.curPosition = i;
        CircleMainHelper circleMainHelper = helper;
        ReplyEnum replyEnum;
        // A reply with no replyToUserName is answered as a comment (REPLY_COMMENT). One naming a
        // user is answered as a reply (REPLY_REPLY).
        if (StringUtils.isBlank(reply.replyToUserName)) {
            replyEnum = ReplyEnum.REPLY_COMMENT;
        } else {
            replyEnum = ReplyEnum.REPLY_REPLY;
        }
        circleMainHelper.mStatus = replyEnum;
        helper.showBottomReply(true);
    }

    @Override
    public void onTopicReply(Topic topic, int i) {
        helper.curTopic = (Topic) helper.mMainData.get(i);
        helper.curPosition = i;
        helper.mStatus = ReplyEnum.REPLY_TOPIC;
        helper.showBottomReply(true);
    }

    @Override
    public void onPublish() {
        // State is reset and the reply bar hidden before the publish page opens for the current
        // circle.
        helper.initProperties();
        helper.showBottomReply(false);
        helper.mBf.turnTo((new PublishedTopicFragment()).setCircle(helper.mCircle));
    }
}
