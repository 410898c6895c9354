/*
 * Handles the reply to a code resend request. On success it starts the code button's countdown. On
 * failure it re-enables the button and shows the send-failed text so the user can try again.
 */
package com.yolanda.cs10.common;

/**
 * 验证码重新发送回调函数
 */
class CodeResendCallback extends SimpleCallback {
    /**
     * 外部类
     */
    final SmsVerifier verifier;

    CodeResendCallback(SmsVerifier smsVerifier) {
        this.verifier = smsVerifier;
    }

    @Override
    public void onSuccess(Object t) {
        verifier.form.getCodeButton().beginTimer();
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
