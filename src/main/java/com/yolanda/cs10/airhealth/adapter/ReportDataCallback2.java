/*
 * Receives one fetched measurement and opens a ReportFragment for it, shown as the topic author's
 * data, through the adapter's fragment.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.fragment.ReportFragment;

class ReportDataCallback2 extends SimpleCallback<MeasuredData> {
    final TopicTitleCallback titleCallback;

    ReportDataCallback2(TopicTitleCallback titleCallback) {
        this.titleCallback = titleCallback;
    }

    @Override
    public void onSuccess(MeasuredData data) {
        // 构造帖子作者
        User user = new User();
        user.setServerId(titleCallback.topic.authorId);
        user.setAvatar(titleCallback.topic.getAvatarUrl());
        user.setGender(titleCallback.topic.gender);
        com.yolanda.cs10.service.fragment.ReportFragment item = new ReportFragment().setHd(data).setUser(user);
        titleCallback.adapter.fragment.turnTo(item);
    }
}
