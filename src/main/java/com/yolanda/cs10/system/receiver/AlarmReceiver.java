/*
 * On each broadcast it receives, this receiver posts one reminder notification, and tapping the
 * notification opens LauncherActivity. The notification is built with the default sound, vibration
 * and lights and with high priority.
 */
package com.yolanda.cs10.system.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.activity.LauncherActivity;

/**
 * 接收alarm广播，目前只有一个提醒通知功能
 *
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setContentTitle("小宝提醒您:赶快测量下您的身体状况吧");
		builder.setContentText("云康宝小助手");

		builder.setAutoCancel(true);
		// DEFAULT_ALL turns on the default sound, vibration and lights together.
		builder.setDefaults(Notification.DEFAULT_ALL);
		builder.setSmallIcon(R.drawable.ic_launcher);
		// A priority of 1 is NotificationCompat.PRIORITY_HIGH.
		builder.setPriority(1);
		
		Intent targetIntent = new Intent();
		// The intent is built like a home-screen launch (MAIN, LAUNCHER, RESET_TASK_IF_NEEDED), so
		// a tap brings the app's task forward the way the launcher icon would.
		targetIntent.setComponent(new ComponentName(context, LauncherActivity.class));
        targetIntent.setAction("android.intent.action.MAIN");
        targetIntent.addCategory("android.intent.category.LAUNCHER");
        // An activity started from outside an activity context needs NEW_TASK.
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        targetIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Request code 0 without FLAG_UPDATE_CURRENT means a matching PendingIntent that already exists is reused
        // as it is.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, targetIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
		
		Notification notification = builder.build();
		// Because the id is fixed at 1, a new reminder replaces one that is still showing instead
		// of stacking beside it.
		notificationManager.notify(1, notification);
		
	}

}
