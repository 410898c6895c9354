package com.easemob.chat;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.util.Log;

/**
 * Stand-in for the chat SDK's new-message alert (the real SDK is not served by any registry):
 * notifyOnNewMsg plays the device's notification sound.
 */
public class EMNotifier {

    private static EMNotifier instance;
    private Context context;

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new EMNotifier();
        }
        instance.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return instance;
    }

    public void notifyOnNewMsg() {
        try {
            Ringtone ringtone = RingtoneManager.getRingtone(context,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            Log.w("chat-standin", "no notification sound: " + e);
        }
    }
}
