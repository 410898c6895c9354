/*
 * Receives JPush broadcasts and turns each received notification into a stored SystemMsg.
 * Depending on whether an activity exists and is visible, it then shows the message, queues it, or
 * posts a local notification. Opening a notification sets PushManager.pendingShow and starts or
 * brings forward a screen, whose register call later shows the newest message. Registration ids,
 * custom messages, rich-push callbacks, connection changes and unknown actions are only logged.
 * describeExtras walks the extras before any branch, so each broadcast is expected to carry a
 * bundle.
 */
package com.yolanda.cs10.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.activity.LauncherActivity;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
        /**
         * Builds one "key:..., value:..." line per extra. The notification id is read as an int
         * and the connection flag as a boolean, because Bundle.getString returns null for values
         * of other types.
         */
        private static String describeExtras(Bundle extras) {
                StringBuilder sb = new StringBuilder();
                for (String key : extras.keySet()) {
                        if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                                sb.append("\nkey:" + key + ", value:" + extras.getInt(key));
                        } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                                sb.append("\nkey:" + key + ", value:" + extras.getBoolean(key));
                        } else {
                                sb.append("\nkey:" + key + ", value:" + extras.getString(key));
                        }
                }
                return sb.toString();
        }

        private void handleNotification(Context context, Bundle bundle) {
                // push_type and push_code from the JSON extra become the message type and code
                // that PushManager.dispatch switches on.
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                JSONObject json = JSON.parseObject(extra);
                String pushType = json.getString("push_type");
                String pushCode = json.getString("push_code");
                // A stored message with the same type, code and extra is reused rather than
                // duplicated. Its status goes back to 0 and its date is refreshed, so a repeated
                // push counts as new again.
                SystemMsg msg = SystemMsgService.getMsgByTypeCodeExtra(pushType, pushCode, extra);
                if (msg == null) {
                        msg = new SystemMsg();
                        // The content is the custom message when that is non-empty, otherwise the
                        // alert text; both lookups have an empty default, so content is never
                        // null.
                        String title = !bundle.getString(JPushInterface.EXTRA_MESSAGE, "").equals("") ? bundle.getString(JPushInterface.EXTRA_MESSAGE, "")
                                        : bundle.getString(JPushInterface.EXTRA_ALERT, "");
                        msg.setContent(title);
                        msg.setType(pushType);
                        msg.setCode(pushCode);
                        msg.setExtra(extra);
                        msg.setDate(DateUtils.nowTruncated());
                        // userId is set only when a user is logged in; otherwise it stays unset.
                        if (CurrentUser.getLoginUser() != null) msg.setUserId(CurrentUser.getLoginUser().getServerId());
                        msg.setStatus(0);
                        SystemMsgService.saveMsg(msg);
                } else {
                        msg.setStatus(0);
                        msg.setDate(DateUtils.nowTruncated());
                        DataAccess.update2(msg);
                }
                // With no current activity, a local notification titled with the app name is
                // posted. A visible activity gets the message dispatched immediately. Otherwise
                // the message is queued through pendingShow and MainActivity is brought forward,
                // so register can show it once enabled.
                BaseActivity current = ActivityStack.currentActivity();
                if (current == null) {// 未启动
                        JPushLocalNotification ln = new JPushLocalNotification();
                        ln.setTitle(BaseApp.getStringRes(R.string.app_name));
                        ln.setContent(msg.getContent());
                        JPushInterface.addLocalNotification(context, ln);
                } else if (current.isVisible()) {// 在前台
                        PushManager.dispatch(current, msg);
                } else {// 在后台
                        PushManager.pendingShow = true;
                        Intent intent = new Intent(context, MainActivity.class);
                        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from a receiver
                        // context, not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                        context.startActivity(intent);
                }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));

                if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                        String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                        Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);
                } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                        Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                        Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
                        int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                        Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                        // The message is saved here on receipt, so it is already stored through
                        // SystemMsgService before the user opens the notification.
                        handleNotification(context, bundle);
                } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                        // Opening a notification does nothing while the login flag is off.
                        if (AppPreferences.isLoginFlag()) {
                                BaseActivity current = ActivityStack.currentActivity();
                                // Set before branching so whichever screen comes up next shows the
                                // newest message. In the foreground case, showPending consumes it
                                // at once.
                                PushManager.pendingShow = true;
                                if (current == null) {
                                        Intent launcherI = new Intent(context, LauncherActivity.class);
                                        // With no activity on the stack, the launcher is started
                                        // with CLEAR_TOP and NEW_TASK.
                                        launcherI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(launcherI);
                                } else if (!current.isVisible()) {// 在后台
                                        Intent mainI = new Intent(context, MainActivity.class);
                                        mainI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        context.startActivity(mainI);
                                } else {// 在前台
                                        PushManager.showPending(current);
                                }
                        }
                } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                        Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
                } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                        // This action reads its flag from the intent itself, defaulting to false.
                        boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                        Log.e("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
                } else {
                        Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
                }
        }

}
