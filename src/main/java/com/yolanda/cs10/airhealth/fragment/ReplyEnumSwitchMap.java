/*
 * Holds a lookup table from ReplyEnum ordinals to case numbers, so a switch can branch on
 * ADD_TOPIC (1) and FROM_TOPIC_REPLY (2). Every other constant maps to 0.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;

class ReplyEnumSwitchMap {
    static final int $SwitchMap$com$yolanda$cs10$airhealth$view$topic$ReplyEnum[];

    ReplyEnumSwitchMap() {
    }

    static {
        $SwitchMap$com$yolanda$cs10$airhealth$view$topic$ReplyEnum = new int[ReplyEnum.values().length];
        // A NoSuchFieldError for a constant absent from ReplyEnum is ignored, leaving its slot at
        // 0.
        try {
            $SwitchMap$com$yolanda$cs10$airhealth$view$topic$ReplyEnum[ReplyEnum.ADD_TOPIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$yolanda$cs10$airhealth$view$topic$ReplyEnum[ReplyEnum.FROM_TOPIC_REPLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
