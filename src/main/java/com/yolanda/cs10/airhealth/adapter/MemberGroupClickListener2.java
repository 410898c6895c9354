/*
 * Handles a click on a group checkbox by flipping the group's checked flag and copying the new
 * value to every member with joinFlag 0. If every member has joinFlag 1, nothing changes. An empty
 * group also counts as fully joined, so it returns early too. On a change it redraws the adapter
 * and passes the groups list to its listener.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.view.View;

import com.yolanda.cs10.model.Member;

class MemberGroupClickListener2 implements View.OnClickListener {

	final MemberExpandableAdapter2 adapter;
	int groupPosition;

	public MemberGroupClickListener2(MemberExpandableAdapter2 adapter, int groupPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
	}

	@Override
	public void onClick(View v) {
		int memberCount = adapter.groups.get(groupPosition).getMemberCount();
		boolean allMembersJoined = true;
		for (int i = 0; i < memberCount; i++) {
			if (adapter.groups.get(groupPosition).getMemberAt(i).getJoinFlag() != 1) {
				allMembersJoined = false;
			}
		}
		if (allMembersJoined) {
			return;
		}
		adapter.groups.get(groupPosition).toggle();
		boolean checked = adapter.groups.get(groupPosition).getChecked();
		for (int i = 0; i < memberCount; i++) {
			Member member = adapter.groups.get(groupPosition).getMemberAt(i);
			// Members with any other joinFlag keep their current checked state.
			if (member.getJoinFlag() == 0) {
				member.setChecked(checked);
			}
		}
		adapter.notifyDataSetChanged();
		adapter.listener.onGroupsChanged(adapter.groups);
	}

}
