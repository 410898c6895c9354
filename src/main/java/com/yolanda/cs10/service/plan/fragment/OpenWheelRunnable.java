/*
 * Opens the wheel plan page with no step data or food record, so its initData loads today's plan
 * itself.
 */
package com.yolanda.cs10.service.plan.fragment;

class OpenWheelRunnable implements Runnable {

    final SelectPlanDataFragment selectFragment;

    OpenWheelRunnable(SelectPlanDataFragment fg) {
        selectFragment = fg;
    }

    @Override
    public void run() {
        WheelPlanFragment fragment = new WheelPlanFragment();
        selectFragment.turnTo(fragment);
    }
}
