/*
 * Sends the move request when a target group is picked in the move dialog, using the current
 * member's server id and the chosen group's server id.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.OperationMemberPopupWindow;
import com.yolanda.cs10.common.view.CustomDialog;

class MoveMemberItemClickListener implements AdapterView.OnItemClickListener {

    final MemberMainFragment fragment;
    final OperationMemberPopupWindow window;
    final CustomDialog dialog;

    MoveMemberItemClickListener(MemberMainFragment fragment, OperationMemberPopupWindow window, CustomDialog dialog) {
        this.fragment = fragment;
        this.window = window;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 移动会员
        AirhealthRequests.changeMemberGroup(fragment, fragment.mg.get(position).getServerId(), fragment.curMember.getServerId(), new MoveMemberCallback(this));
    }
}
