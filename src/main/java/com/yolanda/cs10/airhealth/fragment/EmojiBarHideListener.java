/*
 * Hides the chat fragment's emoji bar on click and leaves the keyboard and input as they are.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

class EmojiBarHideListener implements View.OnClickListener {

    final ChatFragment owner;

    EmojiBarHideListener(ChatFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.emojiBarLy.setVisibility(View.GONE);
    }
}
