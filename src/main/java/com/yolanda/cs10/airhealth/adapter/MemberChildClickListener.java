/*
 * Click handler, shared by a member row and its checkbox, that asks the owning MemberListAdapter
 * to toggle the member at the captured group and child positions.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

class MemberChildClickListener implements View.OnClickListener {
    final MemberListAdapter adapter;

    int groupPosition;
    int childPosition;

    public MemberChildClickListener(MemberListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.toggleMember(groupPosition, childPosition);
    }
}
