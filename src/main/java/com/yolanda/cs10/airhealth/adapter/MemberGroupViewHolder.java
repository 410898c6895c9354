/*
 * Caches the expand icon, name and checkbox views of a group row for reuse when views are
 * recycled.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class MemberGroupViewHolder {
	ImageView groupIconView;
	TextView nameView;
	CheckBox checkBox;
}
