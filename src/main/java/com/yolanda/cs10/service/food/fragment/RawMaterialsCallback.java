/*
 * Stores a loaded raw materials list as the owner's rawMaterialsUnit, then opens the category
 * dialog, so the dialog opens only after the list arrives.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;

import java.util.List;

class RawMaterialsCallback extends SimpleCallback<List<Food>> {
    final UploadFoodFragment owner;

    RawMaterialsCallback(UploadFoodFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<Food> result) {
        owner.rawMaterialsUnit = result;
        owner.showCategoryDialog();
    }
}
