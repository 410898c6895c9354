/*
 * Caches the image, name, calorie, grade and layout views of one SecondaryFoodAdapter row, so
 * bindView can fill a recycled row directly.
 */
package com.yolanda.cs10.service.food.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.common.view.CircleImageView;

class SecondaryViewHolder {
    CircleImageView image;
    TextView nameView;
    TextView kcalView;
    ImageView gradeView;
    View layout;
}
