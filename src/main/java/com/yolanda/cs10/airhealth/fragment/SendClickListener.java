/*
 * Forwards send clicks to whichever join fragment built it. Each constructor sets one owner and
 * leaves the other null, and the expert owner is checked first.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

class SendClickListener implements View.OnClickListener {

    final CircleJoinFragment owner;

    final ExpertJoinFragment expertOwner;


    SendClickListener(CircleJoinFragment fragment){
        this.owner=fragment;
        this.expertOwner = null;
    }

    SendClickListener(ExpertJoinFragment owner) {
        this.owner = null;
        this.expertOwner = owner;
    }

    @Override
    public void onClick(View v) {
        if (expertOwner != null) {
            expertOwner.onSendClicked();
        } else {
            owner.onSendClicked(v);
        }
    }
}
