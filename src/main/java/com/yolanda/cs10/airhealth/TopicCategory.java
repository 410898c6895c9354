/*
 * Lists topic categories, each tied to a lowercase string. Each constant's string is its own name
 * in lower case, except PRODUCT_EXPERIENCE, which carries bbs.
 */
package com.yolanda.cs10.airhealth;

/**
 * 话题分类
 */
public enum TopicCategory {
    /**
     * 热门话题
     */
    HOT("hot"),
    /**
     * 社区公告
     */
    NOTICE("notice"),
    /**
     * 精华话题
     */
    ESSENCE("essence"),
    /**
     * 好友话题
     */
    FRIEND("friend"),
    /**
     * 我的话题
     */
    MY_TOPIC("my_topic"),
    /**
     * 我的收藏
     */
    MY_COLLECT("my_collect"),
    /**
     * 我的评论
     */
    MY_COMMENT("my_comment"),
    /**
     * 专家精华
     */
    EXPERT_ESSENCE("expert_essence"),
    /**
     * 社团精华
     */
    CLUB_ESSENCE("club_essence"),
    /**
     * 用户圈子
     */
    MEMBER_TOPIC("member_topic"),
    /**
     * 用户话题
     */
    USER_TOPIC("user_topic"),
    /**
     * 产品体验
     */
    PRODUCT_EXPERIENCE("bbs");

    /**
     * Package-private and set once per constant. The strings hot and essence match the source
     * names that TopicParser.parseTopic checks.
     */
    String value;

    TopicCategory(String value) {
        this.value = value;
    }

}
