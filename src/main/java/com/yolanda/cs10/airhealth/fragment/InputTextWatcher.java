package com.yolanda.cs10.airhealth.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * While a message is typed, keeps the newest chat rows in view above the input bar.
 */
class InputTextWatcher implements TextWatcher {

    final ChatFragment owner;

    InputTextWatcher(ChatFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.scrollToBottom();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
