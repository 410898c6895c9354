/*
 * Handles the reply to a code send request. On success it starts the code button's countdown. On
 * failure it re-enables the button and shows the send-failed text so the user can retry.
 */
package com.yolanda.cs10.common;

/**
 * 短信发送到后台回调函数：给手机发验证码
 */
class CodeSendCallback extends SimpleCallback {
    /**
     * 手机验证类
     */
    final SmsVerifier verifier;

    CodeSendCallback(SmsVerifier smsVerifier) {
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
