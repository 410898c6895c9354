/*
 * Redraws the topic list after a reply is posted by notifying the helper's adapter; the topic and
 * position passed in are not used, so the refresh shows the data the adapter already holds.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.model.Topic;

class ReplySuccessListener implements BottomReplyView.BottomReplyListener {

    final LoadTopicHelper helper;

    ReplySuccessListener(LoadTopicHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReplySuccess(Topic topic, int position) {
        helper.mAdapter.notifyDataSetChanged();
    }
}
