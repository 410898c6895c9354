/*
 * When run, shows a toast for the deleted sport and reloads the owner fragment's data through
 * initBackData.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.util.ToastUtils;

class QuickDeleteSportDoneTask implements Runnable {
    final QuickAddAction owner;

    QuickDeleteSportDoneTask(QuickAddAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast("运动删除成功");
        owner.owner.initBackData();
    }
}
