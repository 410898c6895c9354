/*
 * Keeps the invite fragment's members list in step with the checked members: on each change,
 * collectCheckedMembers, given the current list and the groups, produces the list that replaces
 * it.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.MemberSelectListener;
import com.yolanda.cs10.model.MemberGroup;

import java.util.List;

class InviteMemberGroupsCallback implements MemberSelectListener {

    final InviteFriendFragment fragment;

    InviteMemberGroupsCallback(InviteFriendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMembersChanged(List<MemberGroup> groups) {
        fragment.members = AirhealthRequests.collectCheckedMembers(fragment.members, groups);
    }
}
