/*
 * Applies a tap on a group's checkbox: the group's state flips, every member copies the new state,
 * and then the list refreshes and reports the whole selection.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

//负责点击父亲布局，全选子Item代码逻辑
class GroupClickListener implements View.OnClickListener {

    final MemberExpandableAdapter owner;
    int                           groupIndex;

    public GroupClickListener(MemberExpandableAdapter memberExpandableAdapter, int groupIndex) {
        owner = memberExpandableAdapter;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onClick(View v) {
        owner.groups.get(groupIndex).toggle();
        int memberCount = owner.groups.get(groupIndex).getMemberCount();
        boolean newState = owner.groups.get(groupIndex).getChecked();
        // If the group flips to checked, a group with 2 of 3 members checked ends with all 3
        // checked; if it flips to unchecked, all members are cleared.
        for (int p = 0; p < memberCount; p++) {
            owner.groups.get(groupIndex).getMemberAt(p).setChecked(newState);
        }
        // The refresh rebinds every checkbox from the model, replacing the state the tapped box
        // gave itself.
        owner.notifyDataSetChanged();
        owner.listener.onSelectionChanged(owner.groups);
    }

}
