/*
 * Keeps the remind-member fragment's casualData in step with the group selection. On each change,
 * collectCheckedMembers gets the current casualData and the groups, and its result replaces
 * casualData.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.MemberSelectionListener2;
import com.yolanda.cs10.model.MemberGroup;

import java.util.List;

//提醒成员时候的监听
class MemberGroupFilterListener implements MemberSelectionListener2 {
	final RemindMemberFragment remindFragment;

	MemberGroupFilterListener(RemindMemberFragment remindMemberFragment) {
		remindFragment = remindMemberFragment;
	}

	@Override
	public void onGroupsChanged(List<MemberGroup> bigGroups) {
		remindFragment.casualData = AirhealthRequests.collectCheckedMembers(remindFragment.casualData, bigGroups);
	}
}
