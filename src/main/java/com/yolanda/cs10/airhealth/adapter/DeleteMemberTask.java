/*
 * Describes the delete-member confirmation dialog. Showing it collapses the open swipe row, and
 * its title comes from a string resource.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;

class DeleteMemberTask extends DialogPage {
    final CircleMemberClickListener clickListener;

    DeleteMemberTask(CircleMemberClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public boolean isCancelable() {
        // Each call sends the removal request for this member's user_id, which must be a Long, in
        // the adapter's circle, with DeleteMemberCallback handling the reply. It then returns the
        // base class's answer unchanged.
        AirhealthRequests.removeClubMember((Long) clickListener.member.get("user_id"), clickListener.adapter.circle.getServerId(), new DeleteMemberCallback(this));
        return super.isCancelable();
    }

    @Override
    public void onShow() {
        clickListener.adapter.openedItem.shrink();
    }

    @Override
    public String getCustomTitle() {
        return BaseApp.getStringRes(R.string.delete_member_in_selfCircle);
    }
}
