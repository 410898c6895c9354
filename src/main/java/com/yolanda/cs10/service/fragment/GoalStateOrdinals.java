/*
 * Maps each GoalFragment.State ordinal to a small case number so code can switch on an int:
 * STATE_LOSE is 1, STATE_ADD is 2, and any other state stays 0.
 */
package com.yolanda.cs10.service.fragment;

class GoalStateOrdinals {
    static final int[] switchMap = new int[GoalFragment.State.values().length];

    static {
        try {
            switchMap[GoalFragment.State.STATE_LOSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            switchMap[GoalFragment.State.STATE_ADD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}
