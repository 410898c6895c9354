/*
 * Lists the reply situations, from replying to a topic, comment or nested reply to publishing a
 * topic, each with a label.
 */
package com.yolanda.cs10.airhealth.view.topic;

/**
 * 
 * @description 回复的状态
 * @name ReplyEnum
 */

public enum ReplyEnum {
    REPLY_TOPIC("回复话题"), REPLY_COMMENT("回复评论"), REPLY_REPLY("回复评论下的回复"), FROM_TOPIC_REPLY("从列表中进入话题，进行回复或者是评论"), ADD_TOPIC("发布话题");

    /**
     * Label text given to each constant by the constructor.
     */
    String str;

    private ReplyEnum(String str) {
        this.str = str;
    }
}
