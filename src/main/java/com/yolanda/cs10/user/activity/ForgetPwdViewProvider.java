/*
 * Adapts ForgetPwdActivity's phone field, verification-code field, code button and status icon to
 * LoginFormView. A form helper can then reach these widgets through the interface without
 * depending on the activity class.
 */
package com.yolanda.cs10.user.activity;

import android.widget.EditText;
import android.widget.ImageView;

import com.yolanda.cs10.common.photo.LoginFormView;
import com.yolanda.cs10.user.view.CodeButton;

class ForgetPwdViewProvider implements LoginFormView {
    ForgetPwdViewProvider(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    ForgetPwdActivity activity;

    @Override
    public EditText getPhoneInput() {
        return activity.phoneEt;
    }

    @Override
    public EditText getPasswordInput() {
        // The password slot maps to the verification-code field, not to a password field.
        return activity.verificationCodeEt;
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
        // Form mode 0, unlike the two register providers, which both return 1.
        return 0;
    }
}
