/*
 * When run, shows a toast for the updated food and reloads the owner fragment's data through
 * initBackData.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.util.ToastUtils;

class QuickUpdateFoodDoneTask implements Runnable {
    final QuickAddAction owner;

    QuickUpdateFoodDoneTask(QuickAddAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast("食物更新成功");
        owner.owner.initBackData();
    }
}
