/*
 * Runs once a sport record has been deleted: it shows a success toast, then has the owning
 * fragment reload its data.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.util.ToastUtils;

class DeleteSportDoneTask implements Runnable {
    final QuickEditItem owner;

    DeleteSportDoneTask(QuickEditItem owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastUtils.showToast("运动删除成功");
        owner.fragment.initBackData();
    }
}
