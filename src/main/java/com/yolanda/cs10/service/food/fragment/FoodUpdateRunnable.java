/*
 * Completes a food update in AddOrDelFoodFragment. It copies the food's current volume and
 * category into oldValue and oldCategory, shows a success toast and goes back.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.util.ToastUtils;

class FoodUpdateRunnable implements Runnable{

    final AddOrDelFoodFragment owner;

    FoodUpdateRunnable(AddOrDelFoodFragment addOrDelFoodFragment) {
        owner = addOrDelFoodFragment;
    }

    @Override
    public void run() {
        owner.oldValue = owner.food.volume;
        owner.oldCategory = owner.food.category;
        ToastUtils.showToast("食物更新成功");
        owner.goBack();
    }
}
