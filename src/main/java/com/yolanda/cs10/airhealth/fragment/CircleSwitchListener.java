/*
 * Reacts to the circle-open switch on the circle detail screen. Switching on shows openCircleFly,
 * selects the ADD_FREEDOM join type and sets requestType to 1. Switching off hides that area and
 * sets requestType to 4.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;

import com.yolanda.cs10.common.view.SwitchButton.ChangeStateListener;

class CircleSwitchListener implements ChangeStateListener {
    final SelfCircleDetailFragment circleDetailFragment;

    CircleSwitchListener(SelfCircleDetailFragment selfCircleDetailFragment) {
        circleDetailFragment = selfCircleDetailFragment;
    }

    /**
     * The id-based variant does nothing; only the one-argument form acts.
     */
    @Override
    public void onChangeState(int id, boolean on) {
    }

    @Override
    public void onChangeState(boolean on) {
        circleDetailFragment.openCircleFly.setVisibility(on ? View.VISIBLE : View.GONE);
        if (on) {
            circleDetailFragment.setSupportTypeBg(circleDetailFragment.ADD_FREEDOM);
            circleDetailFragment.requestType = 1;
        } else {
            circleDetailFragment.requestType = 4;
        }
    }
}
