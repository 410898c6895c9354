/*
 * Posted by the launcher after its splash delay. It opens the login screen and finishes the
 * launcher, so the launcher is gone once login shows.
 */
package com.yolanda.cs10.common.activity;

import android.content.Intent;

import com.yolanda.cs10.user.activity.LoginActivity;

class GoToLoginTask implements Runnable {
    final LauncherActivity activity;

    GoToLoginTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent turn = new Intent(activity, LoginActivity.class);
        activity.startActivity(turn);
        activity.finish();
    }
}
