/*
 * Handles a choice in the member popup for the fragment's curMember. Entry 0 opens the member's
 * details, entry 4 starts moving it to another group, and entry 5 sends a delete request.
 * DeleteMemberCallback handles the delete reply, using this listener's group and child positions.
 * Any other entry only closes the popup.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.OperationMemberPopupWindow;

class MemberOperationItemClickListener implements AdapterView.OnItemClickListener {

    final MemberMainFragment fragment;
    final OperationMemberPopupWindow window;
    final int groupPosition;
    final int childPosition;

    MemberOperationItemClickListener(MemberMainFragment fragment, OperationMemberPopupWindow window, int groupPosition, int childPosition) {
        this.fragment = fragment;
        this.window = window;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // 查看会员
                fragment.getUserDetail(fragment.curMember);
                break;
            case 4:
                fragment.mvGroup(window);
                break;
            case 5:
                AirhealthRequests.deleteMember(fragment.getBaseActivity(), fragment.curMember.getServerId(), new DeleteMemberCallback(this));
                break;
        }
        // Entry 4 leaves the popup open: mvGroup receives the window, and MoveMemberCallback
        // dismisses it after the move succeeds.
        if (position != 4 && window.isShowing()) {
            window.dismiss();
        }
    }
}
