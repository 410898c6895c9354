/*
 * Registers the chat account stored in AppPreferences on the server and then retries the login.
 * LoginCallback passes this task to ThreadUtils.runInNewThread after a failed login.
 */
package com.yolanda.cs10.util;

import android.os.SystemClock;
import android.util.Log;

import com.easemob.chat.EMChatManager;

class CreateAccountTask implements Runnable {
    final LoginCallback loginCallback;

    CreateAccountTask(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void run() {
        try {
            EMChatManager.getInstance().createAccountOnServer(
                    AppPreferences.getChatUsername(),
                    AppPreferences.getChatPassword());
            // Waits three seconds after registration before calling login2. Another failed login
            // schedules this task again.
            SystemClock.sleep(3000L);
            ChatHelper.login2();

        } catch (Exception e) {
            // Any exception from registration or from the login2 call is logged with the username,
            // and the task ends without a retry.
            Log.d("chat", "注册环信失败,用户名:"
                    + AppPreferences.getChatUsername());
            e.printStackTrace();
        }
    }
}
