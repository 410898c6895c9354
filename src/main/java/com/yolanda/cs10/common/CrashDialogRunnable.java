/*
 * Wraps the showing of the crash dialog for one activity in a Runnable, so the call can be
 * scheduled instead of made directly.
 */
package com.yolanda.cs10.common;

import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.util.DialogFactory;

final class CrashDialogRunnable implements Runnable {
    final BaseActivity activity;

    CrashDialogRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogFactory.showCustomDialog(activity, new CrashDialogCallback(this));
    }
}
