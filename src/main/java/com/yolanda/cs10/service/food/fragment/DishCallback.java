/*
 * Stores a loaded dish list as the owner's dishUnit, then opens the category dialog, so the dialog
 * opens only after the list arrives.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;

import java.util.List;

class DishCallback extends SimpleCallback<List<Food>> {
    final UploadFoodFragment owner;

    DishCallback(UploadFoodFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<Food> result) {
        owner.dishUnit = result;
        owner.showCategoryDialog();
    }
}
