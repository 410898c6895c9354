/*
 * After a dish upload succeeds, shows a submitted-for-review toast and saves the returned Food
 * locally. When the previous fragment is a QuickAddFragment, it passes setChange the stored
 * position and the Food, then navigates back.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

class FoodUploadCallback  extends SimpleCallback<Food> {

    final UploadFoodFragment owner;

    FoodUploadCallback(UploadFoodFragment uploadFoodFragment) {
        owner = uploadFoodFragment;
    }


    @Override
    public void onSuccess(Food food) {
        ToastUtils.showToast("菜肴已提交审核");
        DataAccess.update2(food);
        // Any other previous fragment receives no change notice; goBack still runs.
        if (owner.lastFragment instanceof QuickAddFragment) {
            ((QuickAddFragment) owner.lastFragment).setChange(true, owner.position, food);
        }
        owner.goBack();
    }
}
