/*
 * Turns a tap on a member row or its checkbox into a toggle of that member through the adapter,
 * which then updates the group's checkbox and reports the selection.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

class ChildClickListener implements View.OnClickListener {

    final MemberExpandableAdapter owner;
    int                           groupIndex;
    int                           childIndex;

    public ChildClickListener(MemberExpandableAdapter memberExpandableAdapter, int groupIndex, int childIndex) {
        owner = memberExpandableAdapter;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    @Override
    public void onClick(View v) {
        owner.toggleMember(groupIndex, childIndex);
    }

}
