/*
 * Works like opening the wheel page from the selection page, but first toasts the plat_select_data
 * string, resolved through the selection fragment's resources. The wheel page then loads its own
 * plan data.
 */
package com.yolanda.cs10.service.plan.fragment;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ToastUtils;

class OpenWheelWithToastRunnable implements Runnable {

    final SelectPlanDataFragment selectFragment;

    OpenWheelWithToastRunnable(SelectPlanDataFragment fg) {
        selectFragment = fg;
    }

    @Override
    public void run() {
        ToastUtils.showToast(selectFragment.getResources().getString(R.string.plat_select_data));
        WheelPlanFragment fragment = new WheelPlanFragment();
        selectFragment.turnTo(fragment);
    }
}
