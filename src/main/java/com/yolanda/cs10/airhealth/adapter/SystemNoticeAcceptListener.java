/*
 * Handles a tap on a notice's name. It shrinks any open swipe row in SystemNoticeAdapter, then
 * opens the sender's user, expert or club page for role type 0, 1 or 2, and does nothing for other
 * types.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.model.SystemMsg;

class SystemNoticeAcceptListener implements View.OnClickListener {
    final SystemNoticeAdapter adapter;
    final int position;

    SystemNoticeAcceptListener(SystemNoticeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is the name text and never the SwipeItemView itself, so any recorded
        // open row is shrunk.
        if (adapter.openedItem != null && adapter.openedItem != v) {
            adapter.openedItem.shrink();
        }
        SystemMsg message = adapter.messages.get(position);
        if (message.getRoleType() == 0) {
            AirhealthRequests.openUserDetail(adapter.host, message.getNoticeFromId(), 0L);
        } else if (message.getRoleType() == 1) {//专家点进去到专家详情
            AirhealthRequests.loadExpertDetailById(adapter.host, message.getNoticeFromId());
        } else if (message.getRoleType() == 2) {//点进俱乐部详情
            AirhealthRequests.loadClubDetail(adapter.host, message.getNoticeFromId());//俱乐部id
        }
    }
}
