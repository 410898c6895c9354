package com.easemob.chat;

/**
 * Stand-in for the chat SDK's notification text provider (the real SDK is not served by any
 * registry). The chat stand-in asks it for the texts of the status-bar notice it posts when a
 * message arrives while the app is not in the foreground. A 0 icon means the app's own icon.
 */
public interface OnMessageNotifyListener {

    String onNewMessageNotify(EMMessage message);

    String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

    String onSetNotificationTitle(EMMessage message);

    int onSetSmallIcon(EMMessage message);
}
