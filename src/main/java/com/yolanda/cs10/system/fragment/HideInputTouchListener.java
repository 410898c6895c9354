/*
 * Treats a touch whose down and up are less than 200 ms apart as a tap and hides the feedback
 * fragment's soft input.
 */
package com.yolanda.cs10.system.fragment;

import android.view.MotionEvent;
import android.view.View;

class HideInputTouchListener implements View.OnTouchListener {
    
    final FeedBackFragment feedbackFragment;

    HideInputTouchListener(FeedBackFragment feedbackFragment) {
        this.feedbackFragment = feedbackFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down time is kept on the fragment for the next ACTION_UP. For example, a
                // down at 1000 ms and an up at 1150 ms gives 150, which hides the input, while an
                // up at 1250 does not.
                feedbackFragment.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long now = System.currentTimeMillis();
                if (now - feedbackFragment.downTime < 200) {
                    feedbackFragment.hideInput();
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
