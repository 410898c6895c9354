/*
 * Copies the delete-members choice from MemberGroupDelView into the fragment's check flag, which
 * DeleteGroupAction sends with the request and DeleteGroupCallback reads afterwards.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.view.MemberGroupDelView;

class GroupDelListener implements MemberGroupDelView.MemberGroupDelListener {

    final MemberMainFragment fragment;

    GroupDelListener(MemberMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void MemberGroupDel(boolean state) {
        fragment.check = state;
    }
}
