/*
 * Treats a press and release on the chat view that lasts under 200 ms as a tap, which closes the
 * keyboard and the emoji bar.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.MotionEvent;
import android.view.View;

class ChatTouchListener implements View.OnTouchListener {

    final ChatFragment owner;

    ChatTouchListener(ChatFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // downTime is stored on the fragment and the voice-record listener also writes it;
                // a 150 ms press hides the input, while a 250 ms press does nothing.
                owner.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                if (upTime - owner.downTime < 200) {
                    owner.hideInput();
                    owner.emojiBarLy.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Returning false lets the view and its other listeners still receive the event.
        return false;
    }
}
