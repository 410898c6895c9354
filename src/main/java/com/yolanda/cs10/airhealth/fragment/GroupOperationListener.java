/*
 * Connects the group popup's delete and rename entries to the fragment for one group. The position
 * captured at construction is what delGroup receives, so it must still match the group's index in
 * mg when the entry is chosen.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.OperationGroupPopupWindow;
import com.yolanda.cs10.model.MemberGroup;

class GroupOperationListener implements OperationGroupPopupWindow.OperationGroupListener {

    final MemberMainFragment fragment;
    final int position;
    final MemberGroup group;

    GroupOperationListener(MemberMainFragment fragment, int position, MemberGroup group) {
        this.fragment = fragment;
        this.position = position;
        this.group = group;
    }

    @Override
    public void deleteGroup() {
        fragment.delGroup(position, group);
    }

    @Override
    public void renameGroup() {
        fragment.reNameGroup(group);
    }
}
