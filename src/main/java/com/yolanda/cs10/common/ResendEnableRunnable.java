/*
 * Main-thread step of ResendCodeTask. It re-enables the verifier's code button and shows the
 * send-failed text so the user can request again.
 */
package com.yolanda.cs10.common;

/**
 * 重发验证使能
 */
class ResendEnableRunnable implements Runnable {
    final ResendCodeTask outer;

    ResendEnableRunnable(ResendCodeTask resendCodeTask) {
        this.outer = resendCodeTask;
    }

    @Override
    public void run() {
        outer.sender.verifier.form.getCodeButton().setEnabled(true);
        outer.sender.verifier.form.getCodeButton().setText("发送失败");
    }
}
