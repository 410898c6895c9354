/*
 * Handles a tap on a member row's revealed holder by opening a confirmation dialog built from
 * DeleteMemberTask. Taps that ClickThrottle reports as double clicks are dropped, and the listener
 * keeps the member map and position that the task acts on.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.common.ClickThrottle;
import com.yolanda.cs10.util.DialogFactory;

import java.util.HashMap;

class CircleMemberClickListener implements View.OnClickListener {
    final CircleMemberAdapter adapter;
    final HashMap member;
    final int position;

    CircleMemberClickListener(CircleMemberAdapter adapter, HashMap member, int position) {
        this.adapter = adapter;
        this.member = member;
        this.position = position;
    }

    public void onClick(View v) {
        if (!ClickThrottle.isDoubleClick()) {
            DialogFactory.showCustomDialog(adapter.context, new DeleteMemberTask(this));
        }
    }
}
