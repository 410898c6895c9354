/*
 * Caches the expand icon and title of one MemberGroupListAdapter group header.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupHeaderHolder {
    ImageView iconView;
    TextView titleView;
}
