/*
 * Runs after the first request succeeds. It asks SMSSDK to send a code to the phone with the fixed
 * country code 86, and schedules ResendCodeTask as a fallback. On failure it re-enables the code
 * button with the send-failed text.
 */
package com.yolanda.cs10.common;

import cn.smssdk.SMSSDK;

/**
 * 发送短信验证码回调
 */
class SendCodeCallback extends SimpleCallback {
    /**
     * 外部类
     */
    final SmsVerifier verifier;
    /**
     * 手机号码
     */
    final String phone;

    SendCodeCallback(SmsVerifier smsVerifier, String phone) {
        this.verifier = smsVerifier;
        this.phone = phone;
    }

    @Override
    public void onSuccess(Object t) {
        SMSSDK.getVerificationCode("86", phone);
        // 15 * 1000 ms is 15 s. When VerifyResultRunnable handles a delivered SMS, it cancels and
        // replaces the verifier's timer, which drops this task.
        verifier.timer.schedule(new ResendCodeTask(this), 15 * 1000);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onFailure(Object... params) {
        verifier.form.getCodeButton().setEnabled(true);
        verifier.form.getCodeButton().setText("发送失败");
    }
}
