/*
 * Decides whether a tap on a group header goes through, working with MemberItemLongClickListener
 * through the fragment's needChange flag.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * 对某一分组操作
 */
class MemberGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final MemberMainFragment fragment;

    MemberGroupClickListener(MemberMainFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 点击popupwindow外面区域，popupwindow消失，但是点击事件也会继续传递进来
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The tap is swallowed only while needChange is false and the popup is null or still
        // showing; swallowing sets needChange back to true. A position equal to mg.size() is the
        // row after the last group and opens group creation.
        if ((fragment.pop != null && !fragment.pop.isShowing()) || fragment.needChange) {
            if (groupPosition == fragment.mg.size()) {
                // 添加一个组
                fragment.turnTo(new CreateMemberGroupFragment().setData(fragment.mg));
            }
            return false;
        } else {
            fragment.needChange = true;
            return true;
        }
    }
}
