/*
 * Holds a row's name and calorie TextViews so recycled rows skip findViewById.
 */
package com.yolanda.cs10.service.plan.adapter;

import android.widget.TextView;

class FoodViewHolder {
	TextView nameView;
	TextView caloryView;
}
