/*
 * When run, shows a toast about the added sport and then leaves the owner fragment through goBack.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.util.ToastUtils;

class AddSportSuccessTask implements Runnable {

    final AddOrDelSportFragment owner;

    AddSportSuccessTask(AddOrDelSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast("运动添加成功");
        owner.goBack();
    }
}
