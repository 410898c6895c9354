/*
 * Backs the add-member dialog by showing a MemberAddView and checking its input when isCancelable
 * is called. A valid entry sends the add request for the typed account to the group at the
 * selected index in the fragment's mg list, and AddMemberCallback handles the reply.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.MemberAddView;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

/**
 * 新建会员（或者含有会员分组显示）
 */
class AddMemberAction extends DialogPage {

    final MemberMainFragment fragment;
    final MemberAddView view;

    AddMemberAction(MemberMainFragment fragment, MemberAddView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean isCancelable() {
        // Each failed check (a blank account, or an index of -1 meaning no group is picked) shows
        // a toast and returns false without a request; true is returned only after the request is
        // sent.
        if (StringUtils.isBlank(view.getAccount())) {
            ToastUtils.showToast(R.string.air_member_add_dialog_account);
            return false;
        } else if (view.getIndex() == -1) {
            ToastUtils.showToast(R.string.air_member_add_dialog_group_name);
            return false;
        } else {
            // 发送添加会员的请求
            AirhealthRequests.addMemberToGroup(fragment, view.getAccount(), fragment.mg.get(view.getIndex()), new AddMemberCallback(this));
            return true;
        }
    }

    @Override
    public String getDefaultTitle() {
        return "添加会员";
    }

    @Override
    public View getContentView() {
        return view;
    }
}
