/*
 * Caches the name and weight text views of one material row for reuse.
 */
package com.yolanda.cs10.service.food.adapter;

import android.widget.TextView;

class RawMaterialHolder {
    TextView nameView;
    TextView weightView;
}
