/*
 * Handles a click on a group checkbox in MemberListAdapter. It toggles the group and copies the
 * group's new checked state to each member not yet joined, then redraws the list and reports all
 * groups to the adapter's MemberSelectListener.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.MemberGroup;

class MemberGroupClickListener implements View.OnClickListener {
    final MemberListAdapter adapter;

    int groupPosition;

    public MemberGroupClickListener(MemberListAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        int childCount = adapter.groups.get(groupPosition).getMemberCount();
        // Stays true only if every member has join flag 1; for a group with no members it also
        // stays true, and then the click does nothing.
        boolean isSelectedAll = true;
        for (int i = 0; i < childCount; i++) {
            isSelectedAll &= (adapter.groups.get(groupPosition).getMemberAt(i).getJoinFlag() == 1);
        }

        // 全选操作，已加入成员除外
        if (!isSelectedAll) {
            adapter.groups.get(groupPosition).toggle();
            boolean isChecked = adapter.groups.get(groupPosition).getChecked();
            for (int i = 0; i < childCount; i++) {
                Member groupMember = adapter.groups.get(groupPosition).getMemberAt(i);
                // 未加入成员
                if (groupMember.getJoinFlag() == 0) {
                    // Joined members keep their own state; only members with flag 0 follow the
                    // group.
                    groupMember.setChecked(isChecked);
                }
            }

            adapter.notifyDataSetChanged();

            // 通知外部成员选中状态变化
            adapter.listener.onMembersChanged(adapter.groups);
        }
    }
}
