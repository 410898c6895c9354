/*
 * Runs after a plan cancellation: it toasts success, sets the receive-push preference to -1 and
 * switches the main activity to tab index 1.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ToastUtils;

class CancelPlanSuccessRunnable implements Runnable {

    final CancelPlanAction action;

    CancelPlanSuccessRunnable(CancelPlanAction cpAction) {
        action = cpAction;
    }

    @Override
    public void run() {
        ToastUtils.showToast(R.string.plan_cancel_success);
        AppPreferences.setReceivePushMsg(-1);
        action.owner.getMainActivity().setTabIndex(1);
    }
}
