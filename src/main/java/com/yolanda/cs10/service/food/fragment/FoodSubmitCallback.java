/*
 * On success, shows a toast, updates the local store with the returned food, tells a
 * QuickAddFragment predecessor about the change at the owner's position, then goes back.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ToastUtils;

class FoodSubmitCallback extends SimpleCallback<Food> {
    final UploadFoodFragment owner;

    FoodSubmitCallback(UploadFoodFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Food result) {
        ToastUtils.showToast("食物已提交审核");
        DataAccess.update2(result);
        // Other kinds of predecessor fragment get no notice.
        if (owner.lastFragment instanceof QuickAddFragment) {
            ((QuickAddFragment) owner.lastFragment).setChange(true, owner.position, result);
        }
        owner.goBack();
    }
}
