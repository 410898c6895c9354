package com.easemob.chat;

import android.content.Intent;

/**
 * Stand-in for the chat SDK's notification click hook (the real SDK is not served by any
 * registry). The intent it returns is what the status-bar notice of a new message opens.
 */
public interface OnNotificationClickListener {

    Intent onNotificationClick(EMMessage message);
}
