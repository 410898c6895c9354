/*
 * When run, shows a toast, copies the deleted food's volume and category into the owner's old
 * values, then leaves the fragment.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.util.ToastUtils;

class DeleteFoodDoneTask implements Runnable {
    final DeleteFoodAction owner;

    DeleteFoodDoneTask(DeleteFoodAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast("该食物已被删除");
        owner.owner.oldValue = owner.owner.food.volume;
        owner.owner.oldCategory = owner.owner.food.category;
        owner.owner.goBack();
    }
}
