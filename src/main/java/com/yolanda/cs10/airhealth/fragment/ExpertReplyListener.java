/*
 * After a reply is posted, puts the fragment's curTopic back at curPosition in the adapter of
 * whichever list is visible.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.airhealth.view.topic.BottomReplyView;
import com.yolanda.cs10.model.Topic;

class ExpertReplyListener implements BottomReplyView.BottomReplyListener {
    final ExpertMainFragment owner;

    ExpertReplyListener(ExpertMainFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onReplySuccess(Topic topic, int replyCount) {
        // Update the topic in whichever list is currently shown
        if (owner.expertLv.getVisibility() == View.VISIBLE) {
            // This uses curTopic and curPosition as set by the tap handlers, not the topic
            // argument. If neither list is visible, nothing is updated.
            owner.expertAdapter.replaceTopic(owner.curPosition, owner.curTopic);
        } else if (owner.essenceLv.getVisibility() == View.VISIBLE) {
            owner.essAdapter.replaceTopic(owner.curPosition, owner.curTopic);
        }
    }
}
