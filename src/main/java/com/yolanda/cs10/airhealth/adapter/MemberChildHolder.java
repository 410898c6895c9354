/*
 * Caches the avatar, name and checkbox views of one MemberListAdapter member row.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.yolanda.cs10.common.view.CircleImageView;

class MemberChildHolder {
    CircleImageView avatarView;
    TextView nameView;
    CheckBox checkBox;
}
