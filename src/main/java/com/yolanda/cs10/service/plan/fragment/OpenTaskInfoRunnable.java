/*
 * Opens the task detail page in state 4 for the date of the given selection page; setDetailDate
 * returns the fragment, so its result feeds turnTo directly.
 */
package com.yolanda.cs10.service.plan.fragment;

class OpenTaskInfoRunnable implements Runnable {

    final SelectPlanDataFragment selectFragment;

    OpenTaskInfoRunnable(SelectPlanDataFragment fg) {
        selectFragment = fg;
    }

    @Override
    public void run() {
        PlanTaskInfoFragment fragment = new PlanTaskInfoFragment();
        fragment.setState(4);
        selectFragment.turnTo(fragment.setDetailDate(selectFragment.date));
    }
}
