package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final CircleJoinFragment owner;


    SendClickListener(CircleJoinFragment fragment){
        this.owner=fragment;
    }

    @Override
    public void onClick(View v) {
        // All send logic lives in the fragment; this only forwards the view.
        owner.onSendClicked(v);
    }
}
