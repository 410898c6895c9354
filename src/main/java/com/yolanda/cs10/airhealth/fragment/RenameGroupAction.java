/*
 * Backs the rename dialog for one group, with cancel and modify buttons from getItems.
 * isCancelable reads the new name from the view. A blank name shows a toast and returns false
 * without a request. Otherwise the rename request is sent with a RenameGroupCallback and true is
 * returned.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.MemberGroupRenameView;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

class RenameGroupAction extends DialogPage {

    final MemberMainFragment fragment;
    final MemberGroupRenameView view;
    final MemberGroup group;

    RenameGroupAction(MemberMainFragment fragment, MemberGroupRenameView view, MemberGroup group) {
        this.fragment = fragment;
        this.view = view;
        this.group = group;
    }

    @Override
    public boolean isCancelable() {
        String newName = view.groupRename();
        if (StringUtils.isBlank(newName)) {
            ToastUtils.showToast("请输入名称");
            return false;
        } else {
            AirhealthRequests.renameMemberGroup(fragment.getBaseActivity(), group, newName, new RenameGroupCallback(this));
            return true;
        }
    }

    @Override
    public String getDefaultTitle() {
        return "重命名";
    }

    @Override
    public View getContentView() {
        return view;
    }

    @Override
    public String[] getItems() {
        return new String[]{"取消", "修改"};
    }
}
