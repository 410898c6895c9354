package com.yolanda.cs10.system.view;

/**
 * showForgetText is queried once, when the listener is set.
 */
public interface LockPwdView$LockPwdListener {
    void onInputCompleted(String pwdValue);

    boolean showForgetText();

    void onForgetTextClick();
}
