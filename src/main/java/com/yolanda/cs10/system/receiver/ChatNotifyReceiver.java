/*
 * Sends each incoming chat broadcast to whatever screen the given MainActivity is currently
 * showing. Messages from "admin" reload the feedback list if it is open; otherwise they refresh an
 * unread marker and play the new-message sound. Any other sender refreshes only an open
 * ChatFragment whose conversation matches that sender.
 */
package com.yolanda.cs10.system.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMNotifier;
import com.yolanda.cs10.airhealth.fragment.ChatFragment;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.system.fragment.FeedBackFragment;
import com.yolanda.cs10.system.fragment.SystemFragment;

/**
 * 反馈栏目，额外接收的广播
 *
 */
public class ChatNotifyReceiver extends BroadcastReceiver {
	MainActivity activity;

	/**
	 * The activity must already be set up, because every broadcast calls getCurFragment on it.
	 */
	public ChatNotifyReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String from = intent.getStringExtra("from");
		// Comparing the constant first lets a missing "from" extra fall through to the chat branch
		// without a null error.
		if ("admin".equals(from)) {
			// No sound is played here, because the visible list reloads itself.
			if (activity.getCurFragment() instanceof FeedBackFragment) {
				((FeedBackFragment) activity.getCurFragment()).loadList();
			} else if (activity.getCurFragment() instanceof SystemFragment) {
				((SystemFragment) activity.getCurFragment()).initFeedbackNotRead();
				// 播放提示音
				EMNotifier.getInstance(context).notifyOnNewMsg();
			} else {
				// If neither screen is showing, the unread marker goes on the tab bar.
				activity.getTabs().initFeedbackNotRead();
				// 播放提示音
				EMNotifier.getInstance(context).notifyOnNewMsg();
			}
		} else {
			// 消息在聊天界面，则显示
			if (activity.getCurFragment() instanceof ChatFragment) {
				ChatFragment fragment = (ChatFragment) activity.getCurFragment();
				// A chat that is open with a different sender is left unchanged.
				if (fragment.getToChatId().equals(from)) {
					fragment.loadList();
				}
			}
		}
	}
}
