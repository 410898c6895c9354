/*
 * Stores the tapped member as the fragment's curMember before opening the member popup, because
 * the popup's later actions (view, move, delete) read curMember rather than the positions.
 * Returning false leaves the click to the list's default handling.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 一个组内的某个会员操作：如移动、查看、删除
 */
class MemberChildClickListener implements ExpandableListView.OnChildClickListener {

    final MemberMainFragment fragment;

    MemberChildClickListener(MemberMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        fragment.curMember = fragment.mg.get(groupPosition).getMemberAt(childPosition);
        fragment.showChildPop(v, groupPosition, childPosition);
        return false;
    }
}
