/*
 * Holds a row's root view and its title and subtitle text views.
 */
package com.yolanda.cs10.service.food.adapter;

import android.view.View;
import android.widget.TextView;

class ItemViewHolder {
    TextView subtitleView;
    TextView titleView;
    View rootView;
}
