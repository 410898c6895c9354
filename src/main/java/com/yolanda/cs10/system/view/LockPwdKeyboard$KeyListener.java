package com.yolanda.cs10.system.view;

/**
 * onInputKey receives the tapped key's label text.
 */
public interface LockPwdKeyboard$KeyListener {
    void onInputKey(String keyValue);

    void onBackKey();
}
