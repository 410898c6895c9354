/*
 * Runnable that applies a chosen goal date. It stores the parsed day on the fragment's user, shows
 * it in the date setter in normal state, and marks the date as chosen.
 */
package com.yolanda.cs10.service.fragment;

import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.util.DateUtils;

class GoalDateRunnable implements Runnable {
    final GoalFragment fragment;
    final String dateText;

    GoalDateRunnable(GoalFragment fragment, String dateText) {
        this.fragment = fragment;
        this.dateText = dateText;
    }

    @Override
    public void run() {
        fragment.user.setGoalDate(DateUtils.parseDay(this.dateText));
        fragment.goalsSetDate.initDate(DateUtils.parseDay(this.dateText), GoalFragment.GoalsType.NORMAL_STATE);
        fragment.clickD = true;
        // The goal view is redrawn only once a weight is also known: either one picked in this
        // session or a nonzero goal already on the current user.
        if (fragment.clickW || CurrentUser.getCurrentUser().getGoal() != 0) {
            fragment.goalView.initData(fragment.mCurGoalWeight, fragment.mCurWeight, fragment.mGoal);
        }
    }
}
