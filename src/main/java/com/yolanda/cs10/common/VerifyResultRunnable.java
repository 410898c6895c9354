/*
 * Applies an SMS verification result to the verifier's form, chosen by resultCode and requestType.
 * With resultCode -1, type 3 posts the accepted code to the server and marks the verifier verified
 * when the phone matches. Also with resultCode -1, type 2 counts the send in preferences, sets
 * throttled, swaps in a new timer and starts the button countdown. With resultCode 0, type 2
 * re-enables the button, and type 3 clears verified and shows the error image when the phone still
 * matches.
 */
package com.yolanda.cs10.common;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.AppPreferences;

import java.util.Map;
import java.util.Timer;

import net.tsz.afinal.http.AjaxParams;

/**
 * 验证结果回调
 */
class VerifyResultRunnable implements Runnable {
    final int resultCode;
    final int requestType;
    /**
     * Raw result data; for a successful type 3 it is a Map holding a phone entry.
     */
    final Object pendingPhone;
    final SmsVerifier verifier;

    VerifyResultRunnable(SmsVerifier smsVerifier, int resultCode, int requestType, Object data) {
        this.verifier = smsVerifier;
        this.resultCode = resultCode;
        this.requestType = requestType;
        this.pendingPhone = data;
    }

    @Override
    public void run() {
        if (resultCode == -1) {
            //回调完成
            if (requestType == 3) {
                //提交验证码成功
                String phone = (String) ((Map) pendingPhone).get("phone");
                // A result for a number other than the verifier's current phone is ignored.
                if (phone.equals(verifier.getPhone())) {
                    AjaxParams params = new AjaxParams();
                    params.put("send_type", verifier.form.getFormMode());
                    params.put("code", verifier.requestToken);
                    params.put("login", phone);
                    // Posts with a plain Http handler and marks the verifier verified without
                    // waiting for the server's reply.
                    Http.post("v5/users/save_mob_com_sms.json", params, new Http());
                    verifier.markVerified();
                }
            } else if (requestType == 2) {
                //验证码已经发送到手机端
                AppPreferences.putInt2("send_sms_cnt_" + verifier.pendingPhone,
                        AppPreferences.getInt("send_sms_cnt_" + verifier.pendingPhone) + 1);
                // Each phone has its own counter key, "send_sms_cnt_" followed by the number.
                // throttled stops ResendCodeTask from re-enabling the button.
                verifier.throttled = true;
                // Cancelling drops any pending ResendCodeTask. A cancelled Timer cannot schedule
                // again, so a fresh one must replace it before the next send.
                verifier.timer.cancel();
                verifier.timer = new Timer();
                verifier.form.getCodeButton().beginTimer();
            } else if (requestType == 1) {
            }
        } else if (resultCode == 0) {
            // 错误上报
            if (requestType == 2) {
                //发送失败
                verifier.form.getCodeButton().setEnabled(true);
                verifier.form.getCodeButton().setText("发送失败");
            } else if (requestType == 3) {
                //验证失败
                if (verifier.pendingPhone.equals(verifier.getPhone())) {
                    verifier.verified = false;
                    verifier.form.getAvatarView().setImageResource(R.drawable.verification_code_error);
                    verifier.form.getAvatarView().setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
