/*
 * Adapts RegisterBindQQActivity's phone field, SMS code field, code button and status icon to the
 * LoginFormView shape. A form helper can then reach these widgets through the interface instead of
 * through the activity; initData builds an SmsVerifier over it.
 */
package com.yolanda.cs10.user.activity;

import android.widget.EditText;
import android.widget.ImageView;

import com.yolanda.cs10.common.photo.LoginFormView;
import com.yolanda.cs10.user.view.CodeButton;

class BindQQViewProvider implements LoginFormView {
    BindQQViewProvider(RegisterBindQQActivity activity) {
        this.activity = activity;
    }

    RegisterBindQQActivity activity;

    @Override
    public EditText getPhoneInput() {
        return activity.phoneEt;
    }

    @Override
    public EditText getPasswordInput() {
        // The password slot returns the SMS code field (smsNumber), not the pwd field.
        return activity.smsNumber;
    }

    @Override
    public CodeButton getCodeButton() {
        return activity.codeBtn;
    }

    @Override
    public ImageView getAvatarView() {
        return activity.verificationCodeStatusIv;
    }

    @Override
    public int getFormMode() {
        // Form mode 1, the same value RegisterViewProvider returns; ForgetPwdViewProvider returns
        // 0.
        return 1;
    }
}
