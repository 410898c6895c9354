/*
 * Caches the label and checkbox of one JoinTypeAdapter row.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class JoinTypeHolder {
    TextView typeNameView;
    CheckBox checkBox;
}
