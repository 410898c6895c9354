/*
 * Click handler for a member's session view that hands the group and child positions it captured
 * to the MemberCheckListener of the owning MemberGroupListAdapter.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

class GroupChildClickListener implements View.OnClickListener {
    final MemberGroupListAdapter adapter;
    private int groupPosition;
    private int childPosition;

    public GroupChildClickListener(MemberGroupListAdapter adapter, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter when the click happens, not when this handler is
        // built.
        adapter.listener.onMemberClicked(groupPosition, childPosition);
    }
}
