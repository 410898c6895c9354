/*
 * Deferred tab switch: running it moves the calendar fragment's main activity to tab index 1.
 */
package com.yolanda.cs10.service.plan.fragment;

/**
 * 切换到第二个tab
 */
class TabSwitchRunnable implements Runnable {

    final PlanCalendarFragment owner;

    TabSwitchRunnable(PlanCalendarFragment onceM) {
        owner = onceM;
    }

    @Override
    public void run() {
        owner.getMainActivity().setTabIndex(1);
    }

}
