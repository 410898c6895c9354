/*
 * Reacts to list events for a LoadTopicHelper. Scrolling hides the bottom reply bar. A
 * floating-view change hides the publish icon only when the category is CLUB_ESSENCE and the icon
 * exists.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.airhealth.TopicCategory;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;

class ReplyStatusListener implements RefreshAndLoadListView.TopicReplyStatusListener {

    final LoadTopicHelper helper;

    ReplyStatusListener(LoadTopicHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onScrolling() {
        helper.showBottomReply(false);
    }

    @Override
    public void onShowFloatingView(boolean isShow) {
        // isShow is not consulted, so the icon is hidden whether the floating view appears or
        // goes.
        if (helper.curType == TopicCategory.CLUB_ESSENCE && helper.mPublishIv != null) {
            helper.mPublishIv.setVisibility(View.GONE);
        }
    }
}
