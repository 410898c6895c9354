/*
 * Callbacks the host gives TopicDetailAdapter for starting a reply; onReplyRequested fires from
 * the topic's evaluate bar.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.model.Reply;

/**
 * 回复动作监听
 */
public interface ReplyActionListener {

    public void onReplyRequested();

    /**
     * 准备回复。可以是回复某个评论，或者回复子评论
     */
    public void onReplyClicked(Reply reply, int position, ReplyEnum type);
}
