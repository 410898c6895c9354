/*
 * Schedules and cancels wake-up alarms that broadcast to AlarmReceiver, each alarm identified by
 * an integer request id. One shared instance keeps the Context from the first getInstance call and
 * the AlarmManager taken from it. setAlarm and cancelAlarm both build a broadcast PendingIntent
 * from the same receiver class and request id, which is how a cancel finds the alarm an earlier
 * set created.
 */
package com.yolanda.cs10.system;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.yolanda.cs10.system.receiver.AlarmReceiver;

public class AlarmScheduler {
    private Context context;
    private AlarmManager alarmManager;
    private static AlarmScheduler instance;

    private AlarmScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Only the first call's context is used; later arguments are ignored once the instance exists.
     */
    public static AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmScheduler(context);
        }
        return instance;
    }

    public void cancelAlarm(int requestId) {
        Intent intent = new Intent();
        intent.setClass(context, AlarmReceiver.class);
        PendingIntent pend = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pend);
    }

    public void setAlarm(int requestId, long time) {
        Intent intent = new Intent();
        intent.setClass(context, AlarmReceiver.class);
        // FLAG_UPDATE_CURRENT reuses a matching PendingIntent, and setting the same request id
        // again replaces the earlier alarm. RTC_WAKEUP treats time as wall-clock milliseconds and
        // wakes the device.
        PendingIntent operation = PendingIntent.getBroadcast(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, time, operation);
    }
}
