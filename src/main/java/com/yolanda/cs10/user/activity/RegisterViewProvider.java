/*
 * Adapts RegisterActivity's account phone field, SMS code field, code button and status icon to
 * LoginFormView. A form helper can then reach these widgets through the interface without
 * depending on the activity class.
 */
package com.yolanda.cs10.user.activity;

import android.widget.EditText;
import android.widget.ImageView;

import com.yolanda.cs10.common.photo.LoginFormView;
import com.yolanda.cs10.user.view.CodeButton;

class RegisterViewProvider implements LoginFormView {
    RegisterViewProvider(RegisterActivity activity) {
        this.activity = activity;
    }

    RegisterActivity activity;

    @Override
    public EditText getPhoneInput() {
        // The phone slot reads accountPhone, the register screen's phone field.
        return activity.accountPhone;
    }

    @Override
    public EditText getPasswordInput() {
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
        // Form mode 1, the same value BindQQViewProvider returns.
        return 1;
    }
}
