/*
 * Applies a chosen sport category: it stores the zero-based index plus one as foodSort, so index 2
 * stores 3, and shows units at that index.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.service.food.view.CategoryDialog;

class SportCategoryListener implements CategoryDialog.CategoryListener {
    final UploadSportFragment owner;

    SportCategoryListener(UploadSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void curCategory(int category) {
        owner.sport.foodSort = category + 1;
        owner.sportSort.setText(owner.units[category]);
    }
}
