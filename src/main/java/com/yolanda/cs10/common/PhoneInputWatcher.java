/*
 * Watches text edits on an SmsVerifier's phone field and calls reset once the entered number no
 * longer matches the one a code was sent to.
 */
package com.yolanda.cs10.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 手机号输入监听：号码改成别的号码后，已发送的验证码作废，重新开始计数
 */
class PhoneInputWatcher implements TextWatcher {
    final SmsVerifier verifier;

    PhoneInputWatcher(SmsVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Before the first send nothing happens, and editing back to the number in pendingPhone
        // keeps the sent state.
        if (verifier.sendCount > 0 && !verifier.getPhone().equals(verifier.pendingPhone)) {
            verifier.reset();
        }
    }
}
