/*
 * Finishes the hot-topics request started from AirHealthTabChangeListener by updating the
 * fragment's shared requestCode and hot list.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Topic;

import java.util.List;

class HotTopicsCallback extends SimpleCallback<List<Topic>> {
    final AirHealthTabChangeListener parent;

    HotTopicsCallback(AirHealthTabChangeListener airHealthTabChangeListener) {
        parent = airHealthTabChangeListener;
    }

    @Override
    public void onFailure(Object... params) {
        // Code 3 is neither 1 nor 5, and hotTopics stays null, so the next switch to the hot tab
        // sends the request again.
        parent.fragment.requestCode = 3;
        parent.fragment.setHotProgressVisible(false);
    }

    @Override
    public void onSuccess(List<Topic> list) {
        parent.fragment.setHotProgressVisible(false);
        // The code and list are stored before rendering, so later switches to tab 1 take the
        // cached branch.
        parent.fragment.requestCode = 1;
        parent.fragment.hotTopics = list;
        parent.fragment.initHotOrNoticeTopics(parent.fragment.hotTopics);
    }
}
