/*
 * Shared click handler for the header row's views. The publish icon is checked first; any other
 * header view opens the circle's profile, passing its role and circle type, or else the expert's
 * profile.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.R;

class TitleClickListener implements View.OnClickListener {
    final CircleTopicAdapter adapter;

    TitleClickListener(CircleTopicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (R.id.publishTopicIv == v.getId()) {
            adapter.listener.onPublish();
        } else if (adapter.circle != null) {
            adapter.openUserProfile(adapter.circle.getServerId(), adapter.circle.getRoleType(), adapter.circle.getCircleType());
        } else if (adapter.expert != null) {
            adapter.openUserProfile(adapter.expert.getServerId(), adapter.expert.getRoleType(), 0);
        }
    }
}
