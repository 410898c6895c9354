/*
 * Holds the name, input and unit views of one nutrient row.
 */
package com.yolanda.cs10.service.food.adapter;

import android.widget.EditText;
import android.widget.TextView;

class NutrientViewHolder {
	TextView nameView;
	EditText inputView;
	TextView unitView;
}
