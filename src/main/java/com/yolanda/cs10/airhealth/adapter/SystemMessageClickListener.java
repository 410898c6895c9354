/*
 * Opens the page of a system message's sender, looking the message up by position at tap time and
 * choosing by role type. Role 0 opens a user detail with a trailing 0L argument, role 1 an expert
 * detail and role 2 a club detail. Any other role type does nothing.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.model.SystemMsg;

/**
 * 处理昵称的点击事件
 */
class SystemMessageClickListener implements View.OnClickListener {
    final SystemMessageAdapter2 adapter;
    final int position;

    SystemMessageClickListener(SystemMessageAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SystemMsg message = adapter.messages.get(position);
        if (message.getRoleType() == 0) {
            AirhealthRequests.openUserDetail(adapter.host, message.getNoticeFromId(), 0L);//从消息过来默认是0
        } else if (message.getRoleType() == 1) {//专家点进去到专家详情
            AirhealthRequests.loadExpertDetailById(adapter.host, message.getNoticeFromId());
        } else if (message.getRoleType() == 2) {//点进俱乐部
            AirhealthRequests.loadClubDetail(adapter.host, message.getNoticeFromId());//俱乐部id
        }
    }
}
