/*
 * Completes the measurement fetch started by TopicTitleListener.onShowReportData. On success it
 * builds a User from the topic author's id, avatar and gender, then opens ReportFragment with the
 * fetched data for that user.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.fragment.ReportFragment;

class ReportDataCallback extends SimpleCallback<MeasuredData> {

    final TopicTitleListener parent;

    ReportDataCallback(TopicTitleListener listener) {
        this.parent = listener;
    }

    @Override
    public void onSuccess(MeasuredData result) {
        User user = new User();
        user.setServerId(this.parent.adapter.topic.authorId);
        user.setAvatar(this.parent.adapter.topic.getAvatarUrl());
        user.setGender(this.parent.adapter.topic.gender);
        this.parent.adapter.fragmentHost.turnTo(new ReportFragment().setHd(result).setUser(user));
    }
}
