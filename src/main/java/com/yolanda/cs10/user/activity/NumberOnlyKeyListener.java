package com.yolanda.cs10.user.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.yolanda.cs10.util.NumberUtil;

class NumberOnlyKeyListener extends NumberKeyListener {

    NumberOnlyKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    LoginActivity activity;

    // 定义键盘输入类型为邮箱，手机号和邮箱都是帐号。
    @Override
    public int getInputType() {
        // Shows an email keyboard; the digits from NumberUtil.digitChars and the characters that
        // PhoneValidator.isEmail allows are accepted.
        return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
    }

    @Override
    protected char[] getAcceptedChars() {
        return (new String(NumberUtil.digitChars()) + "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz._%+-@").toCharArray();
    }

}
