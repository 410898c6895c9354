/*
 * Runs once a food record has been deleted: it shows a success toast, then has the owning fragment
 * reload its data.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.util.ToastUtils;

class DeleteFoodDoneTask implements Runnable {
    final QuickEditItem owner;

    DeleteFoodDoneTask(QuickEditItem owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast("食物删除成功");
        owner.fragment.initBackData();
    }
}
