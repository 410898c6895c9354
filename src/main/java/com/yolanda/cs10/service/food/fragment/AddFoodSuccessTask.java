/*
 * When run, copies the owner's current food volume and category into its old values, shows a
 * toast, then leaves the fragment through goBack.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.util.ToastUtils;

class AddFoodSuccessTask implements Runnable {
    final AddOrDelFoodFragment owner;

    AddFoodSuccessTask(AddOrDelFoodFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 设置之前的重量和种别
        owner.oldValue = owner.food.volume;
        owner.oldCategory = owner.food.category;
        ToastUtils.showToast("添加食物成功");
        owner.goBack();
    }
}
