/*
 * Caches the avatar, name and checkbox views of a member row, so recycled rows skip repeated
 * lookups.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.yolanda.cs10.common.view.CircleImageView;

class MemberChildViewHolder {
	CircleImageView headView;
	TextView nameView;
	CheckBox checkBox;
}
