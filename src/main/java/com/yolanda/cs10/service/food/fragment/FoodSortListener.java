/*
 * Applies a sort choice to the food in the upload form.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.view.CategoryDialog;

import java.util.List;

class FoodSortListener implements CategoryDialog.CategoryListener {
    final UploadFoodFragment owner;
    final List items;

    FoodSortListener(UploadFoodFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void curCategory(int category) {
        owner.foodSortEt.setText(((Food)items.get(category)).name);
        // foodSort is one-based while the dialog index is zero-based. For example, picking index 0
        // shows the name of items[0] and stores 1.
        owner.food.foodSort = category + 1;
    }
}
