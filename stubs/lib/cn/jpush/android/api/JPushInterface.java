/*
 * Imitates the push SDK's entry point using only local state. The registration id, alias, tags and
 * stop switch are kept in the SharedPreferences file "jpush_standin", and no push server is
 * contacted.
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jpush.android.data.JPushLocalNotification;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the push SDK's entry point (the real SDK is not served by any registry; there is no
 * push service here). Written from this app's callers:
 * <ul>
 * <li>init makes (once) and keeps a registration id and, unless push is stopped, broadcasts
 * ACTION_REGISTRATION_ID with EXTRA_REGISTRATION_ID to the app's own receivers.</li>
 * <li>setAlias / setTags keep the alias and tags (SharedPreferences "jpush_standin") and answer the
 * callback on the main thread with 0.</li>
 * <li>stopPush / resumePush / isPushStopped keep a switch.</li>
 * <li>addLocalNotification posts a status-bar notice whose click broadcasts
 * ACTION_NOTIFICATION_OPENED (extras EXTRA_NOTIFICATION_ID, EXTRA_MESSAGE, EXTRA_ALERT) to the app's
 * package.</li>
 * </ul>
 * A push is a broadcast of the actions below with the extras below; the app's receiver must be
 * declared in the manifest for them.
 */
public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPush-standin";
    private static boolean debugMode;
    private static int nextNotificationId = 0x7100;

    private JPushInterface() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext() == null
                ? context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE)
                : context.getApplicationContext().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        String regId = prefs.getString("registration_id", null);
        if (regId == null) {
            // The registration id is a random UUID made on the device and kept across starts,
            // unlike the push SDK, where the push server assigns it.
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", regId).apply();
        }
        if (!isPushStopped(context)) {
            Intent intent = new Intent(ACTION_REGISTRATION_ID);
            intent.setPackage(context.getPackageName());
            intent.putExtra(EXTRA_REGISTRATION_ID, regId);
            context.sendBroadcast(intent);
        }
        if (debugMode) {
            Log.d(TAG, "init, registration id " + regId);
        }
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias == null ? "" : alias).apply();
        answer(callback, alias, getTags(context));
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        prefs(context).edit().putStringSet("tags", tags == null ? new HashSet<String>() : new LinkedHashSet<String>(tags)).apply();
        answer(callback, getAlias(context), tags);
    }

    private static String getAlias(Context context) {
        return prefs(context).getString("alias", "");
    }

    private static Set<String> getTags(Context context) {
        return Collections.unmodifiableSet(new LinkedHashSet<String>(prefs(context).getStringSet("tags", new HashSet<String>())));
    }

    private static void answer(final TagAliasCallback callback, final String alias, final Set<String> tags) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The callback always hears responseCode 0, even offline, whereas the push SDK
                // reports failures such as timeouts with non-zero codes.
                callback.gotResult(0, alias, tags);
            }
        });
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    /** Activity lifecycle hooks (the real service counts app use with them): only logged here. */
    public static void onResume(Context context) {
        if (debugMode) {
            Log.d(TAG, "onResume " + context);
        }
    }

    public static void onPause(Context context) {
        if (debugMode) {
            Log.d(TAG, "onPause " + context);
        }
    }

    public static void addLocalNotification(Context context, JPushLocalNotification notification) {
        int id;
        synchronized (JPushInterface.class) {
            id = nextNotificationId++;
        }
        Intent opened = new Intent(ACTION_NOTIFICATION_OPENED);
        opened.setPackage(context.getPackageName());
        opened.putExtra(EXTRA_NOTIFICATION_ID, id);
        opened.putExtra(EXTRA_MESSAGE, notification.getContent());
        opened.putExtra(EXTRA_ALERT, notification.getContent());
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "push");
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getContent())
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, id, opened,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        nm.notify(id, builder.build());
    }
}
