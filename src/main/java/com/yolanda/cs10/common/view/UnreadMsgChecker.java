package com.yolanda.cs10.common.view;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.yolanda.cs10.util.ThreadUtils;

/**
 * Looks up, off the main thread, whether the feedback conversation ("admin") has unread messages,
 * and shows or hides the tab's red dot on the main thread.
 */
class UnreadMsgChecker implements Runnable {
	final MainTabHost tabHost;

	UnreadMsgChecker(MainTabHost tabHost) {
		this.tabHost = tabHost;
	}

	@Override
	public void run() {
		EMConversation conversation = EMChatManager.getInstance().getConversation("admin");
		if (conversation != null && conversation.getUnreadMsgCount() > 0) {
			tabHost.setSystemRedDot();
		} else {
			ThreadUtils.runOnMainThread(new FeedbackDotHider(tabHost));
		}
	}
}
