/*
 * Shows short or long toasts with the application context; the UiThread variants route through the
 * current activity's UI thread.
 */
package com.yolanda.cs10.util;

import android.widget.Toast;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.ActivityStack;

/**
 * 弹出Toast
 * 
 */
public class ToastUtils {

	/**
	 * 显示一个Toast
	 * @param message
	 */
	public static void showToast(int message) {
	        // The int is passed to the resource-id overload of Toast.makeText, so it must be a
	        // string resource id.
	        Toast.makeText(BaseApp.getInstance(), message, Toast.LENGTH_SHORT).show();

	}
	
	/**
	 * 显示一个Toast
	 * @param message
	 */
	public static void showToast(String message){
		Toast.makeText(BaseApp.getInstance(), message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 空实现，不显示任何内容
	 * @param message
	 */
	public static void noopToast(int message){

	}



	/** 在当前线程中弹出一个Toast(防止在其它线程中弹出Toast) */
	public static void showToastOnUiThread(int message) {
		// runOnUiThread shows the toast at once when already on the UI thread and queues it
		// otherwise.
		ActivityStack.currentActivity().runOnUiThread(new ToastResIdRunnable(message));
	}

	/** 在当前线程中弹出一个Toast(防止在其它线程中弹出Toast) */
	public static void showToastOnUiThreadText(String message) {
		ActivityStack.currentActivity().runOnUiThread(new ToastMessageRunnable(message));
	}

	/**
	 * 显示一个长Toast
	 * @param message
	 */
	public static void showLongToast(String message) {
		Toast.makeText(BaseApp.getInstance(), message, Toast.LENGTH_LONG).show();
	}
	
}
