/*
 * Backs the delete-group dialog for one group at a known position in the fragment's mg list.
 * isCancelable sends the delete request every time, passing the fragment's check flag (set through
 * GroupDelListener) that decides whether the group's members are deleted too. DeleteGroupCallback
 * later uses the stored position to drop the group locally.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.MemberGroupDelView;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.MemberGroup;

class DeleteGroupAction extends DialogPage {

    final MemberMainFragment fragment;
    final MemberGroup group;
    final MemberGroupDelView view;
    final int position;

    DeleteGroupAction(MemberMainFragment fragment, MemberGroup group, MemberGroupDelView view, int position) {
        this.fragment = fragment;
        this.group = group;
        this.view = view;
        this.position = position;
    }

    @Override
    public boolean isCancelable() {
        // 执行删除分组的操作
        AirhealthRequests.deleteMemberGroup(fragment.getBaseActivity(), group, fragment.check, new DeleteGroupCallback(this));
        return true;
    }


    @Override
    public String getDefaultTitle() {
        return "删除分组(" + group.getName() + ")";
    }

    @Override
    public View getContentView() {
        return view;
    }
}
