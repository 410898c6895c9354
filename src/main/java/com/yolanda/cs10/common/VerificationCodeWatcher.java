/*
 * Watches the verification code field and acts only when the text holds exactly four characters.
 * On the first send it stores the input as the verifier's requestToken and submits it to SMSSDK
 * with the phone number. Otherwise it compares the input with the stored requestToken. A match
 * marks the verifier verified, and a mismatch shows the error image.
 */
package com.yolanda.cs10.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.smssdk.SMSSDK;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.photo.LoginFormView;

/**
 * 输入验证码输入监听函数
 */
class VerificationCodeWatcher implements TextWatcher {
    final SmsVerifier verifier;
    final LoginFormView form;

    VerificationCodeWatcher(SmsVerifier smsVerifier, LoginFormView form) {
        this.verifier = smsVerifier;
        this.form = form;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String verifyCode = s.toString();
        // Shorter or longer input does nothing, so typing the fifth character or deleting one
        // never triggers a check.
        if (verifyCode.length() == 4) {
            if (verifier.isFirstSend) {
                verifier.requestToken = verifyCode;
                // Spaces are stripped from the phone field, so "123 4567" is submitted as
                // "1234567". The country code is fixed to 86.
                SMSSDK.submitVerificationCode("86", form.getPhoneInput().getText().toString().replace(" ", ""),
                        verifier.requestToken);
            } else {
                // Later entries are checked locally against the first submitted code, with no new
                // SMSSDK call.
                if (verifyCode.equals(verifier.requestToken)) {
                    verifier.markVerified();
                } else {
                    form.getAvatarView().setImageResource(R.drawable.verification_code_error);
                    form.getAvatarView().setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
