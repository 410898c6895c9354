/*
 * Caches the expand icon, name and checkbox views of one MemberListAdapter group header.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MemberGroupHolder {
    ImageView iconView;
    TextView nameView;
    CheckBox checkBox;
}
