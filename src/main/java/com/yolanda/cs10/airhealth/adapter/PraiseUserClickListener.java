/*
 * Opens the profile of a user named in the topic's praise line when that name is tapped, passing
 * the user's server id and role type to openUserProfile.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.User;

class PraiseUserClickListener implements XRTextView.OnClickListener {

    final TopicDetailAdapter adapter;

    final User user;

    PraiseUserClickListener(TopicDetailAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick() {
        adapter.openUserProfile(user.getServerId(), user.getRoleType());
    }
}
