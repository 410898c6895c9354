/*
 * Caches a food check row's child views so a recycled row needs no new findViewById lookups.
 */
package com.yolanda.cs10.service.food.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class FoodCheckHolder {
    CheckBox checkBox;
    View infoLayout;
    TextView nameView;
    TextView caloriesView;
    TextView uploadStatusView;
}
