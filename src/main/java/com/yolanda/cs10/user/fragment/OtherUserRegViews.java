/*
 * Exposes OtherUserRegFragment's fields through LoginFormView in form mode 1. The SMS code field
 * serves as the password input, phoneEd as the phone input, codeBtn as the code button, and the
 * verification-status image as the avatar view. Each getter reads the field at call time.
 */
package com.yolanda.cs10.user.fragment;

import android.widget.EditText;
import android.widget.ImageView;

import com.yolanda.cs10.common.photo.LoginFormView;
import com.yolanda.cs10.user.view.CodeButton;

class OtherUserRegViews implements LoginFormView {
    final OtherUserRegFragment fragment;

    OtherUserRegViews(OtherUserRegFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public CodeButton getCodeButton() {
        return fragment.codeBtn;
    }

    @Override
    public int getFormMode() {
        return 1;
    }

    @Override
    public EditText getPasswordInput() {
        return fragment.smsCode;
    }

    @Override
    public EditText getPhoneInput() {
        return fragment.phoneEd;
    }

    @Override
    public ImageView getAvatarView() {
        return fragment.verificationCodeStatusIv;
    }

}
