/*
 * After a member deletion is confirmed, names the member in a toast and removes it from mg at the
 * group and child positions captured by MemberOperationItemClickListener, then rebuilds the
 * adapter.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.ToastUtils;

class DeleteMemberCallback extends SimpleCallback {

    final MemberOperationItemClickListener listener;

    DeleteMemberCallback(MemberOperationItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        // curMember is read when the reply arrives, not when the request was sent.
        ToastUtils.showToast("会员:" + listener.fragment.curMember.getName() + "已被删除");
        listener.fragment.mg.get(listener.groupPosition).removeMemberAt(listener.childPosition);
        listener.fragment.memberAdapter();
    }
}
