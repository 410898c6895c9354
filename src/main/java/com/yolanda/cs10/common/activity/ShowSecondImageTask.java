/*
 * Main-thread task that shows the launcher's shared bitmap, here the default image, then schedules
 * the login jump 1500 ms later.
 */
package com.yolanda.cs10.common.activity;

class ShowSecondImageTask implements Runnable {
    final LauncherActivity activity;

    ShowSecondImageTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.holidayIv.setImageBitmap(activity.bitmap);
        activity.turnNext(1500);
    }
}
