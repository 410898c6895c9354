package com.yolanda.cs10.user.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves focus to the hint view on touch without consuming the event.
 */
class FocusHintTouchListener implements View.OnTouchListener {
    final AddFragment fragment;

    /**
     * Instantiates a new focus hint touch listener.
     *
     * @param addFragment the add fragment
     */
    FocusHintTouchListener(AddFragment addFragment) {
        fragment = addFragment;
    }

    /**
     * Focus moves on every touch action, because the action type is never checked.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        fragment.l_hint.requestFocus();
        return false;
    }

}
