/*
 * Main-thread task posted by the launcher. It puts the decoded holiday bitmap into the image view,
 * then schedules the login jump 1500 ms later.
 */
package com.yolanda.cs10.common.activity;

class ShowHolidayImageTask implements Runnable {
    final LauncherActivity activity;

    ShowHolidayImageTask(LauncherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.holidayIv.setImageBitmap(activity.bitmap);
        activity.turnNext(1500);
    }
}
