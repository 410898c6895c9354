/*
 * Runnable handed to UserApi.resetPassword by ForgetPwdDialogAction; when run it shows the toast
 * text stored on that dialog action.
 */
package com.yolanda.cs10.user.activity;

import com.yolanda.cs10.util.ToastUtils;

class ForgetPwdToastRunnable implements Runnable {

    ForgetPwdToastRunnable(ForgetPwdDialogAction dialogAction) {
        this.dialogAction = dialogAction;
    }

    ForgetPwdDialogAction dialogAction;

    @Override
    public void run() {
        ToastUtils.showToast(dialogAction.toastMessage);
    }
}
