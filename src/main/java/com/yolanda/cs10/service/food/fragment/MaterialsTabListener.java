/*
 * Switches the raw materials list between two modes. Expanding passes 1 and the materials limited
 * with true to setMaterialsAdapter; collapsing passes 0 and the materials limited with false.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.adapter.RawMaterialMoreListener;

class MaterialsTabListener implements RawMaterialMoreListener {

    final UploadFoodFragment owner;

    MaterialsTabListener(UploadFoodFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onExpand() {
        owner.setMaterialsAdapter(1, FoodApi.limitMaterials(owner.foodMaterials, true));
    }

    @Override
    public void onCollapse() {
        owner.setMaterialsAdapter(0, FoodApi.limitMaterials(owner.foodMaterials, false));
    }
}
