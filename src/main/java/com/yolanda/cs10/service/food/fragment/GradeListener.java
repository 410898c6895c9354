/*
 * Applies a chosen grade to the food being uploaded: it stores the grade, shows its label and
 * makes the matching icon visible.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;

import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.view.CategoryDialog;

class GradeListener implements CategoryDialog.CategoryListener {

    final UploadFoodFragment owner;
    final String[] labels;

    GradeListener(UploadFoodFragment owner, String[] labels) {
        this.owner = owner;
        this.labels = labels;
    }

    @Override
    public void curCategory(int category) {
        // The grade is the zero-based dialog index itself, and the same index reads labels, so
        // labels must cover every choice the dialog offers.
        owner.food.grade = category;
        owner.gradeTv.setText(labels[category]);
        owner.gradeIv.setVisibility(View.VISIBLE);
        owner.gradeIv.setImageResource(FoodApi.gradeIconRes(category));
    }
}
