/*
 * Holds the name, weight and top-line views of one material row.
 */
package com.yolanda.cs10.service.food.adapter;

import android.view.View;
import android.widget.TextView;

class RawMaterialViewHolder {
	TextView nameView;
	TextView weightView;
	View divider;
}
