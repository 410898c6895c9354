package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

/**
 * Forwards clicks on the send view to the owning fragment's onSendClicked.
 */
class SendClickListener implements View.OnClickListener {

    final ExpertJoinFragment owner;

    SendClickListener(ExpertJoinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onSendClicked();
    }
}
