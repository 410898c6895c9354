/*
 * When run, shows a toast saying the password was changed and should be used at next login, then
 * makes the UserModifyPwdFragment go back.
 */
package com.yolanda.cs10.user.fragment;

import com.yolanda.cs10.util.ToastUtils;

class PwdModifiedRunnable implements Runnable {
    final UserModifyPwdFragment fragment;

    PwdModifiedRunnable(UserModifyPwdFragment frgment) {
        this.fragment = frgment;
    }

    @Override
    public void run() {
        ToastUtils.showToast("亲，密码已修改成功，下次登录记得使用新的密码");
        fragment.goBack();
    }
}
