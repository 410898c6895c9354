/*
 * When run, shows a toast for the updated sport and leaves the owner fragment through goBack.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.util.ToastUtils;

class UpdateSportSuccessTask implements Runnable {

    final AddOrDelSportFragment owner;

    UpdateSportSuccessTask(AddOrDelSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast("运动更新成功");
        owner.goBack();
    }
}
