/*
 * Caches the avatar, name and checkbox views of one member row so a recycled row skips the view
 * lookups.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import com.yolanda.cs10.common.view.CircleImageView;

class ChildViewHolder {
    CircleImageView headView;
    TextView        nameView;
    CheckBox          stateBox;
}
