/*
 * Runs 15 seconds after SendCodeCallback asks for an SMS. If exactly one send has happened and the
 * verifier is not throttled, it re-enables the code button on the main thread.
 */
package com.yolanda.cs10.common;

import com.yolanda.cs10.util.ThreadUtils;

import java.util.TimerTask;

/**
 * 重新发送验证码任务
 */
class ResendCodeTask extends TimerTask {
    final SendCodeCallback sender;

    ResendCodeTask(SendCodeCallback sender) {
        this.sender = sender;
    }

    @Override
    public void run() {
        if (sender.verifier.sendCount == 1
                && !sender.verifier.throttled) {
            ThreadUtils.runOnMainThread(new ResendEnableRunnable(this));
        }
    }
}
