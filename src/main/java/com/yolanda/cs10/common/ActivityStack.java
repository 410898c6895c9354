/*
 * Keeps a process-wide stack of open BaseActivity instances and treats the most recently pushed
 * one as current. Callers push each activity themselves and take it off with removeActivity or
 * finishActivity. The other methods read the top, search the stack, or finish everything, as when
 * logging out or showing the crash dialog for a background-thread crash.
 */
package com.yolanda.cs10.common;

import android.content.Intent;

import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.user.activity.LoginActivity;
import com.yolanda.cs10.util.ThreadUtils;

import java.util.Stack;

public class ActivityStack {
    private static Stack<BaseActivity> activities = new Stack<BaseActivity>();

    public static BaseActivity currentActivity() {
        return !activities.empty() ? activities.peek() : null;
    }

    public static void finishActivity(BaseActivity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * Iteration runs from the bottom of the stack, so the earliest pushed MainActivity is
     * returned, and null when none is open.
     */
    public static MainActivity findMainActivity() {
        for (BaseActivity act : activities) {
            if (act instanceof MainActivity) {
                return (MainActivity) act;
            }
        }
        return null;
    }

    public static void pushActivity(BaseActivity activity) {
        activities.push(activity);
    }

    /**
     * Drops a destroyed activity from the stack without finishing it again.
     */
    public static void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    public static void logoutToLogin() {
        if (activities != null && activities.size() != 0) {
            // The top activity is popped before finishAll so it survives as the Context that
            // starts LoginActivity, and it is finished last.
            BaseActivity activity = activities.pop();
            // 回到登陆页面
            finishAll();
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }

    public static void finishAll() {
        while (!activities.isEmpty()) {
            activities.pop().finish();
        }
    }

    public static void postToCurrent() {
        if (activities != null && activities.size() != 0) {
            BaseActivity activity = activities.peek();
            ThreadUtils.runOnMainThread(new CrashDialogRunnable(activity));
        }
    }

}
