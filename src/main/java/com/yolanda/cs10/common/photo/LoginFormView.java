/*
 * Contract a login or registration view exposes: the phone and password inputs, the code button,
 * the avatar view and the current form mode.
 */
package com.yolanda.cs10.common.photo;

import android.widget.EditText;
import android.widget.ImageView;

import com.yolanda.cs10.user.view.CodeButton;

public interface LoginFormView {
    EditText getPhoneInput();
    EditText getPasswordInput();
    CodeButton getCodeButton();
    ImageView getAvatarView();
    int getFormMode();
}
