/*
 * Stores the loaded notice topics on the fragment and shows them in the shared hot/notice list.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;

import java.util.List;

class NoticeTopicsCallback extends SimpleCallback<List<Topic>> {
    final AirHealthTabChangeListener parent;

    NoticeTopicsCallback(AirHealthTabChangeListener airHealthTabChangeListener) {
        parent = airHealthTabChangeListener;
    }

    @Override
    public void onSuccess(List<Topic> list) {
        // There is no failure override here, so after a failed load noticeTopics stays null and
        // the tab listener requests it again on the next switch.
        parent.fragment.noticeTopics = list;
        parent.fragment.initHotOrNoticeTopics(parent.fragment.noticeTopics);
    }
}
