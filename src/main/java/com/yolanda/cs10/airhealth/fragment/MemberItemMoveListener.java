/*
 * Receives member-check events for the member screen; onMemberClicked has an empty body, so these
 * events change nothing.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.airhealth.adapter.MemberCheckListener;

class MemberItemMoveListener implements MemberCheckListener {

    final MemberMainFragment fragment;

    MemberItemMoveListener(MemberMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMemberClicked(int status, int section) {
    }
}
