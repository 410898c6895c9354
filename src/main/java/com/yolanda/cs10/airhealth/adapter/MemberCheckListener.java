/*
 * Callback that receives the group and child positions when a member's session view is clicked.
 */
package com.yolanda.cs10.airhealth.adapter;

public interface MemberCheckListener {
    void onMemberClicked(int groupPosition, int childPosition);
}
