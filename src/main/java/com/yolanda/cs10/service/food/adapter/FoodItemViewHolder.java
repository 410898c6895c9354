/*
 * Holds a row's text view so a recycled row needs no new findViewById lookup.
 */
package com.yolanda.cs10.service.food.adapter;

import android.widget.TextView;

class FoodItemViewHolder {
	TextView nameView;
	
}
