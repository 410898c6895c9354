/*
 * Builds the forgot-password dialog page for QQLoginActivity. The title comes from the given
 * message, and the toast text is kept for ForgetPwdToastRunnable to show.
 */
package com.yolanda.cs10.user.activity;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.user.UserApi;

class ForgetPwdDialogAction extends DialogPage {
    ForgetPwdDialogAction(final QQLoginActivity activity, final String message, final String msg) {
        this.activity = activity;
        this.message = message;
        toastMessage = msg;
    }

    QQLoginActivity activity;

    String message;

    String toastMessage;

    @Override
    public String getCustomTitle() {
        return message;
    }

    @Override
    public String getDefaultTitle() {
        return "忘记密码?";
    }

    @Override
    public boolean isCancelable() {
        // Each call requests a password reset for activity.account before it returns true; the
        // runnable passed to UserApi shows toastMessage when run.
        UserApi.resetPassword(activity, activity.account, new ForgetPwdToastRunnable(this));
        return true;
    }
}
