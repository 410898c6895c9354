/*
 * Rebuilds the fragment's member list from scratch whenever the group selection changes. It
 * gathers every checked member across all groups.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.adapter.MemberSelectionListener;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.MemberGroup;

import java.util.ArrayList;
import java.util.List;

class CheckedMemberCollector implements MemberSelectionListener {
    final CreateMemberGroupFragment fragment;

    CheckedMemberCollector(CreateMemberGroupFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onSelectionChanged(List<MemberGroup> list) {
        // A fresh list replaces the old one on each call, so members unchecked since the last call
        // drop out.
        fragment.members = new ArrayList();
        for (int i1 = 0; i1 < list.size(); i1++) {
            MemberGroup memberGroup = (MemberGroup) list.get(i1);
            int j = memberGroup.getMemberCount();
            // Groups with no members are skipped. Checked members keep group order, then member
            // order within each group.
            if (j != 0) {
                for (int k = 0; k < j; k++) {
                    Member member = memberGroup.getMemberAt(k);
                    if (member.getChecked()) {
                        fragment.members.add(member);
                    }
                }

            }
        }

    }
}
