/*
 * Finishes a member move: the group list returned by the server replaces the fragment's mg, the
 * adapter is rebuilt from it, and both the member popup and the group-choice dialog are closed.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.MemberGroup;

import java.util.List;

class MoveMemberCallback extends SimpleCallback<List<MemberGroup>> {

    final MoveMemberItemClickListener listener;

    MoveMemberCallback(MoveMemberItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(List<MemberGroup> groups) {
        listener.fragment.mg = groups;
        listener.fragment.memberAdapter();
        listener.window.dismiss();
        listener.dialog.dismiss();
    }
}
