package com.yolanda.cs10.user.activity;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import com.yolanda.cs10.util.NumberUtil;

class NumberOnlyKeyListener extends NumberKeyListener {

    NumberOnlyKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    LoginActivity activity;

    // 定义键盘输入类型为电话号码。
    @Override
    public int getInputType() {
        // Shows a phone keypad, yet only the characters from NumberUtil.digitChars are accepted.
        return InputType.TYPE_CLASS_PHONE;
    }

    @Override
    protected char[] getAcceptedChars() {
        return NumberUtil.digitChars();
    }

}
