/*
 * Runnable that applies a chosen goal weight. It stores the weight on the fragment, shows it with
 * the unit suffix in the weight setter, and marks the weight as chosen.
 */
package com.yolanda.cs10.service.fragment;

import com.yolanda.cs10.common.CurrentUser;

class GoalWeightRunnable implements Runnable {
    final GoalFragment fragment;
    final double goalWeight;

    GoalWeightRunnable(GoalFragment fragment, double goalWeight) {
        this.fragment = fragment;
        this.goalWeight = goalWeight;
    }

    @Override
    public void run() {
        fragment.mGoal = goalWeight;
        double currentWeight = fragment.mCurWeight;
        double goal = goalWeight;
        fragment.goalsSetWeight.initWeight(goalWeight + fragment.mSpUnit, GoalFragment.GoalsType.NORMAL_STATE);
        fragment.clickW = true;
        // The goal view and the first hint appear only once a date is also known, either picked
        // here or already saved on the current user. The view's first argument is the user's
        // stored goal weight, while the new value goes last.
        if (fragment.clickD || CurrentUser.getCurrentUser().getGoalDate() != null) {
            fragment.goalView.initData(fragment.user.getCurGoalWeight(), currentWeight, goal);
            fragment.goalsStateTv.setText(fragment.hints[0]);
        }
    }
}
