/*
 * Runs once a food record has been updated: it shows a success toast, then has the owning fragment
 * reload its data.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.util.ToastUtils;

class UpdateFoodDoneTask implements Runnable {
    final QuickEditItem owner;

    UpdateFoodDoneTask(QuickEditItem owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast("食物更新成功");
        owner.fragment.initBackData();
    }
}
