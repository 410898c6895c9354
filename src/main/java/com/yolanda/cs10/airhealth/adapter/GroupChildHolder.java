/*
 * Caches the avatar, name and session views of one MemberGroupListAdapter member row.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.TextView;

import com.yolanda.cs10.common.view.CircleImageView;

class GroupChildHolder {
    CircleImageView avatarView;
    TextView nameView;
    TextView sessionView;
}
