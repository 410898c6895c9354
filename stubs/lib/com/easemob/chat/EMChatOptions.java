package com.easemob.chat;

/**
 * Stand-in for the chat SDK's options (the real SDK is not served by any registry): the
 * notification hooks the app sets at start and the speaker setting voice playback reads.
 */
public class EMChatOptions {

    OnNotificationClickListener notificationClickListener;
    OnMessageNotifyListener notifyTextListener;
    boolean useSpeaker = true;

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        this.notificationClickListener = listener;
    }

    public void setNotifyText(OnMessageNotifyListener listener) {
        this.notifyTextListener = listener;
    }

    public boolean getUseSpeaker() {
        return useSpeaker;
    }
}
