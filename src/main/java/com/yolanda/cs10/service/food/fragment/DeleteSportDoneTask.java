/*
 * When run, shows a toast and leaves the owner fragment. Unlike the food case, it keeps no old
 * values.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.util.ToastUtils;

class DeleteSportDoneTask implements Runnable {
    final DeleteSportAction owner;

    DeleteSportDoneTask(DeleteSportAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast("该运动已被删除");
        owner.owner.goBack();
    }
}
