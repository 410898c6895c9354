/*
 * Caches the expand indicator, name and checkbox views of one group row.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    ImageView indicatorView;
    TextView   nameView;
    CheckBox     stateBox;
}
