/*
 * Keeps the device-lock state in static fields that are shared across activities. lock() opens
 * DeviceLockActivity once per release cycle when the lock preference is set, and it registers this
 * receiver for system-dialog-close broadcasts. A home-key broadcast marks homePressed, and
 * relock() then reopens the lock screen for the activity the user returns to. release()
 * unregisters the receiver and resets every flag.
 */
package com.yolanda.cs10.system.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.system.activity.DeviceLockActivity;
import com.yolanda.cs10.util.AppPreferences;

/**
 * 监听HOME键，用于弹出设备解锁页面
 *
 */
public class DeviceLockReceiver extends BroadcastReceiver {

	private static DeviceLockReceiver instance;
	private static BaseActivity lockActivity;
	/**
	 * This flag is cleared by the first lock() call and set again only by release(), so repeated
	 * lock() calls do nothing in between.
	 */
	private static boolean canLock = true;
	private static boolean homePressed = false;
	/**
	 * While this is true, home-key presses are ignored and relock is suppressed.
	 */
	private static boolean dialogShown = false;
	private static boolean registered = false;

	final String reasonKey = "reason";
	final String globalActionsValue = "globalactions";
	final String recentAppsValue = "recentapps";
	final String homeKeyValue = "homekey";

	private DeviceLockReceiver() {
	}

	public static DeviceLockReceiver getInstance() {
		if (instance == null) {
			instance = new DeviceLockReceiver();
		}
		return instance;
	}

	public static void lock(BaseActivity context) {
		if (canLock) {
			if (AppPreferences.isLockFlag()) {
				registerHomeReceiver();
				lockActivity = context;
				context.startActivity(new Intent(context, DeviceLockActivity.class));
			}
			// canLock is cleared even when the lock preference is off, so the preference is not
			// checked again until release().
			canLock = false;
		}
	}

	/**
	 * 释放锁定状态，并反注册HOME键广播
	 */
	public static void release() {
		unregisterHomeReceiver();
		lockActivity = null;
		homePressed = false;
		registered = false;
		canLock = true;
	}

	/**
	 * home键监听到后，回到原栏目弹出解锁框
	 *
	 */
	public static void relock(BaseActivity context) {
		// Relock needs three things: the receiver is registered, the lock dialog is not marked as
		// shown, and the home key was pressed since the last relock.
		if (shouldRelock()) {
			homePressed = false;
			lockActivity = context;
			context.startActivity(new Intent(context, DeviceLockActivity.class));
		}
	}

	/**
	 * 重置home状态
	 */
	public static void resetHomeState() {
		dialogShown = false;
		homePressed = false;
		lockActivity = null;
	}

	/**
	 * 注册系统广播用来检测按下了HOME键
	 */
	public static void registerHomeReceiver() {
		if (!registered) {
			registered = true;
			IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			// Registering on the application context keeps the listener alive while activities
			// come and go.
			BaseApp.getInstance().registerReceiver(getInstance(), homeFilter);
		}
	}

	/**
	 * 结束HOME键监听
	 */
	public static void unregisterHomeReceiver() {
		if (registered) {
			registered = false;
			// getInstance() must run before instance is nulled; nulling first would hand a fresh,
			// unregistered object to unregisterReceiver, which throws.
			BaseApp.getInstance().unregisterReceiver(getInstance());
			instance = null;
			lockActivity = null;
		}
	}

	/**
	 * 是否需要重新弹出解锁窗口
	 */
	public static boolean shouldRelock() {
		return registered && !dialogShown && homePressed;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// The "reason" extra tells a home press apart from recent-apps or global-actions closes;
		// only "homekey" sets the flag.
		if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
			String reason = intent.getStringExtra(reasonKey);
			if (reason != null && reason.equals(homeKeyValue)) {
				if (!dialogShown)
					homePressed = true;
			}
		}
	}
}
