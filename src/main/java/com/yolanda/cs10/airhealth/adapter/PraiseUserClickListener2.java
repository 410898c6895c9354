/*
 * Click handler for one praiser name in a topic row; it opens that user's profile through the
 * adapter, using the user's own role type and type 0.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.User;

class PraiseUserClickListener2 implements XRTextView.OnClickListener {
    final User user;
    final CircleTopicAdapter adapter;

    PraiseUserClickListener2(CircleTopicAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick() {
        adapter.openUserProfile(user.getServerId(), user.getRoleType(), 0);
    }
}
